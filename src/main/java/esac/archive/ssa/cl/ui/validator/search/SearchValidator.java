package esac.archive.ssa.cl.ui.validator.search;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.ssa.cl.ui.model.search.SearchModel;

import java.text.MessageFormat;

/**
 * Validator for the main search form: every free-text field is a string of bounded length.
 */
public final class SearchValidator implements ViewValidator {

    private static final int MAX_LENGTH = 80;

    public ValidationResult validate(Model model) {

        SearchModel searchModel = (SearchModel) model;
        PropertyValidationSupport support = new PropertyValidationSupport(model, SearchModel.ERROR_PREFIX);

        // Property names and values in the order the fields appear on the form.
        String[][] fields = {
                { SearchModel.SCI_OBJECTIVE_PROP, searchModel.getSciObject() },
                { SearchModel.CAMPAIGN_PROP, searchModel.getCampaign() },
                { SearchModel.OBS_TYPE_PROP, searchModel.getObsType() },
                { SearchModel.STUDY_PROP, searchModel.getStudy() },
                { SearchModel.WAVELENGTH_PROP, searchModel.getWavelengthRange() } };

        // Only the first failing field is reported, as in the instrument validators.
        for (int i = 0; i < fields.length; i++) {
            if (!ValidationUtils.hasBoundedLength(fields[i][1], 0, MAX_LENGTH)) {
                support.addError(fields[i][0], MessageFormat.format("string of length [0, {0}]",
                        new Object[] { Integer.valueOf(MAX_LENGTH) }));
                break;
            }
        }

        return support.getResult();
    }
}
