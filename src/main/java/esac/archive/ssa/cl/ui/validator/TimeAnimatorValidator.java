package esac.archive.ssa.cl.ui.validator;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;

import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.model.TimeAnimatorModel;

/**
 * Validator for the Time Animator form. Missing dates are allowed (the model then searches from
 * now), but an end date needs a begin date and the range must not be reversed.
 */
public final class TimeAnimatorValidator implements ViewValidator {

    public ValidationResult validate(Model model) {

        TimeAnimatorModel animatorModel = (TimeAnimatorModel) model;
        PropertyValidationSupport support = new PropertyValidationSupport(model,
                TimeAnimatorModel.ERROR_PREFIX);

        if (animatorModel.getBeginDate() == null && animatorModel.getEndDate() != null) {
            support.addError(TimeAnimatorModel.BEGIN_DATE_PROP, Constants.NULL_ERROR_MSG);
        } else if (animatorModel.getBeginDate() != null && animatorModel.getEndDate() != null
                && animatorModel.getBeginDate().after(animatorModel.getEndDate())) {
            support.addError(TimeAnimatorModel.DATES_PROP, "begin date is after end date");
        }

        return support.getResult();
    }
}
