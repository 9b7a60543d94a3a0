/*
 * Checks that the obs name and file name of the search form are at most 80 characters each, and
 * returns a result with at most one error.
 */
package esac.archive.ssa.cl.ui.validator.search;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.ssa.cl.ui.model.search.LascoSearchModel;

import java.text.MessageFormat;

/**
 * Validator for the Lasco search form.
 */
public final class LascoSearchValidator implements ViewValidator {

    /**
     * Kept as an Integer so the same object feeds the length check, through intValue, and the
     * MessageFormat argument of the message.
     */
    private static final Integer OBS_NAME_MAX_LENGTH = Integer.valueOf(80);
    private static final Integer FILE_NAME_MAX_LENGTH = Integer.valueOf(80);

    public ValidationResult validate(Model model) {

        LascoSearchModel searchModel = (LascoSearchModel) model;
        PropertyValidationSupport support = new PropertyValidationSupport(model, LascoSearchModel.ERROR_PREFIX);

        // One error at a time: the file name is checked only when the obs name passes.
        if (!ValidationUtils.hasBoundedLength(searchModel.getObsName(), 0, OBS_NAME_MAX_LENGTH.intValue()))
            support.addError("Obs Name", MessageFormat.format("string of length [0, {0}]", new Object[]{OBS_NAME_MAX_LENGTH}));
        else if (!ValidationUtils.hasBoundedLength(searchModel.getFile(), 0, FILE_NAME_MAX_LENGTH.intValue()))
            support.addError("File Name", MessageFormat.format("string of length [0, {0}]", new Object[]{FILE_NAME_MAX_LENGTH}));

        // Empty when both fields pass; an 81-character obs name gives only the "Obs Name" error
        // "string of length [0, 80]", and the file name goes unchecked.
        return support.getResult();
    }
}
