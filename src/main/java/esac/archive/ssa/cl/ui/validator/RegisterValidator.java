package esac.archive.ssa.cl.ui.validator;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.util.PropertyValidationSupport;
import com.jgoodies.validation.util.ValidationUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.ssa.cl.ui.model.RegisterModel;

/**
 * Validator for the RegisterModel.
 */
public final class RegisterValidator implements ViewValidator {

    /** The validator instance */
    private static final RegisterValidator INSTANCE = new RegisterValidator();

    /**
     * Patterns are anchored with ^ and $ because Utils.fitsPattern uses find(), which would
     * otherwise accept a matching substring. \w also admits "_", so "alphanumeric" here includes
     * underscores.
     */
    private static final String LOGIN_PATTERN = "^\\w{4,12}$";
    private static final String PWD_PATTERN = "^\\w{6,8}$";
    private static final String EMAIL_PATTERN = ".+@.+\\.[a-z]+";
    /**
     * Ranges count characters. "." does not match line terminators, so text with an inner line
     * break fails.
     */
    private static final String NAME_PATTERN = "^.{1,20}$";
    private static final String SURNAME_PATTERN = "^.{1,20}$";
    private static final String INSTITUTE_PATTERN = "^.{1,30}$";
    private static final String STREET_PATTERN = "^.{1,80}$";
    private static final String CITY_PATTERN = "^.{1,20}$";
    private static final String STATE_PATTERN = "^.{1,10}$";
    private static final String COUNTRY_PATTERN = "^.{1,20}$";
    private static final String ZIPCODE_PATTERN = "^\\w{1,10}$";
    /**
     * Digits only; spaces, "+" or "-" fail.
     */
    private static final String PHONE_PATTERN = "^\\d{6,13}$";
    private static final String FAX_PATTERN = "^\\d{6,13}$";

    /**
     * Gets the validator instance.
     * @return RegisterValidator - The validator instance
     */
    public static RegisterValidator getInstance() {
        return RegisterValidator.INSTANCE;
    }

    /**
     * Validates the register input data:
     * <ul>
     * <li>Username, password, confirm password, e-mail, name, surname,
     * institute, street, city, country and zipcode are mandatory and must fit
     * their format; state, phone and fax may be empty</li>
     * <li>Name must be in the range [1, 20]</li>
     * <li>Surname must be in the range [1, 20]</li>
     * <li>Username must be alphanumeric and must be in the range [4, 12]</li>
     * <li>email must fit the format .+@.+\\.[a-z]+</li>
     * <li>Institute must be in the range[1, 30]</li>
     * <li>Phone Number: Is empty or must fit the format ^\\d{6,13}$</li>
     * <li>Fax Number: Is empty or must fit the format ^\\d{6,13}$</li>
     * <li>Street must be in the range[1, 80]</li>
     * <li>City must be in the range[1, 20]</li>
     * <li>State is empty or must be in the range[1, 10]</li>
     * <li>Zip code must be alphanumeric and must be in the range [1, 10]</li>
     * <li>Country must be in the range[1, 20]</li>
     * <li>Password must be alphanumeric and must be in the range [6, 8]</li>
     * <li>Confirm password must be alphanumeric and must be in the range [6, 8]</li>
     * <li>Confirm password and password must be the same</li>
     * </ul>
     * @return ValidationResult - Message object containing the error to be
     *         displayed
     * @param register - Object to be validated
     */
    public ValidationResult validate(final Model register) {

        final PropertyValidationSupport support = new PropertyValidationSupport(register, "Register");
        // A model of another type throws ClassCastException.
        final RegisterModel model = (RegisterModel) register;

        // Mandatory fields must be present and fit their format
        fitsFormat(model.getUsername(), LOGIN_PATTERN, support, "username", "alphanumeric of length [4, 12]");
        // Password and confirmation are checked separately, so each reports its own format error.
        fitsFormat(model.getPassword(), PWD_PATTERN, support, "password", "alphanumeric of length [6, 8]");
        fitsFormat(model.getConfirmPassword(), PWD_PATTERN, support, "confirmpassword", "alphanumeric of length [6, 8]");
        fitsFormat(model.getEmail(), EMAIL_PATTERN, support, "email", "is invalid");
        fitsFormat(model.getName(), NAME_PATTERN, support, "name", "string of length [1, 20]");
        fitsFormat(model.getSurname(), SURNAME_PATTERN, support, "surname", "string of length  [1, 20]");
        fitsFormat(model.getInstitute(), INSTITUTE_PATTERN, support, "institute", "string of length [1, 30]");
        fitsFormat(model.getStreet(), STREET_PATTERN, support, "street", "string of length [1, 80]");
        fitsFormat(model.getCity(), CITY_PATTERN, support, "city", "string of length [1, 20]");
        fitsFormat(model.getCountry(), COUNTRY_PATTERN, support, "country", "string of length [1, 20]");
        fitsFormat(model.getZipcode(), ZIPCODE_PATTERN, support, "zipcode", "alphanumeric of length [1, 10]");
        // Optional fields, but the value must be within the format
        fitsNotMandatoryFormat(model.getState(), STATE_PATTERN, support, "state", "string of length [1, 10]");
        fitsNotMandatoryFormat(model.getPhone(), PHONE_PATTERN, support, "phone", "numeric of length [6, 13]");
        fitsNotMandatoryFormat(model.getFax(), FAX_PATTERN, support, "fax", "numeric of length [6, 13]");
        // If the above fields are ok, then check the password and confirm
        // password.
        if((!support.getResult().hasErrors()) && (!model.getPassword().equals(model.getConfirmPassword()))) {
            support.addError("password", "and confirm password must be the same");
        }
        return support.getResult();
    }

    /**
     * Checks whether the specified field fits the format or not.
     * @param field
     * @param format
     * @param support
     * @param fieldName
     * @param errormsg
     */
    private void fitsFormat(final String field, final String format, final PropertyValidationSupport support, final String fieldName, final String errormsg) {
        // isBlank rejects null and whitespace-only values before the regex runs.
        if(ValidationUtils.isBlank(field) || !Utils.fitsPattern(format, field))// The
        // field
        // fails.
        {
            support.addError(fieldName, errormsg);
        }
    }

    /**
     * Checks whether the specified field fits the format or not. A blank field
     * is accepted.
     * @param field
     * @param format
     * @param support
     * @param fieldName
     * @param errormsg
     */
    private void fitsNotMandatoryFormat(final String field, final String format, final PropertyValidationSupport support, final String fieldName, final String errormsg) {
        // Null, empty or whitespace-only values are accepted. Other values are checked untrimmed,
        // so " 123456" fails the phone pattern.
        if(ValidationUtils.isBlank(field)) {
            return;
        }
        if(!Utils.fitsPattern(format, field))// The
        // field
        // fails.
        {
            support.addError(fieldName, errormsg);
        }
    }
}
