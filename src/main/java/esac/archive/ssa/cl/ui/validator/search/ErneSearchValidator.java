/*
 * Checks that the file name of the search form is at most 80 characters long; an empty field
 * passes, as the lower bound is 0.
 */
package esac.archive.ssa.cl.ui.validator.search;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.ssa.cl.ui.model.search.ErneSearchModel;

import java.text.MessageFormat;

/**
 * Validator for the Erne search form.
 */
public final class ErneSearchValidator implements ViewValidator {

    private static final Integer FILE_NAME_MAX_LENGTH = Integer.valueOf(80);

    public ValidationResult validate(Model model) {

        ErneSearchModel searchModel = (ErneSearchModel) model;
        // Errors are recorded against the model under the model's ERROR_PREFIX.
        PropertyValidationSupport support = new PropertyValidationSupport(model, ErneSearchModel.ERROR_PREFIX);

        if (!ValidationUtils.hasBoundedLength(searchModel.getFile(), 0,
                FILE_NAME_MAX_LENGTH.intValue()))
            support.addError("File Name", MessageFormat
                    .format("string of length [0, {0}]", new Object[]{FILE_NAME_MAX_LENGTH}));

        // Empty when the file name fits; 81 characters give the "File Name" error "string of
        // length [0, 80]".
        return support.getResult();
    }
}
