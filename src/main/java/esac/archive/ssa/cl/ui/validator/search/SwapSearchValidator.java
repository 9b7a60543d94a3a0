/*
 * Checks the Swap search model's file name for length. validate casts the given model, records at
 * most one error through a PropertyValidationSupport keyed by the model's error prefix, and
 * returns that support's result, which has no messages when the name fits.
 */
package esac.archive.ssa.cl.ui.validator.search;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.ssa.cl.ui.model.search.SwapSearchModel;

import java.text.MessageFormat;

/**
 * Validator for the Swap search form.
 */
public final class SwapSearchValidator implements ViewValidator {

    /**
     * The bound is inclusive: a name of 80 characters passes and one of 81 fails.
     */
    private static final Integer FILE_NAME_MAX_LENGTH = Integer.valueOf(80);

    public ValidationResult validate(Model model) {

        SwapSearchModel searchModel = (SwapSearchModel) model;
        PropertyValidationSupport support = new PropertyValidationSupport(model, SwapSearchModel.ERROR_PREFIX);

        // With a lower bound of zero, only the upper bound can fail; the error text then reads
        // "string of length [0, 80]".
        if (!ValidationUtils.hasBoundedLength(searchModel.getFile(), 0,
                FILE_NAME_MAX_LENGTH.intValue()))
            support.addError("File Name", MessageFormat
                    .format("string of length [0, {0}]", new Object[]{FILE_NAME_MAX_LENGTH}));

        return support.getResult();
    }
}
