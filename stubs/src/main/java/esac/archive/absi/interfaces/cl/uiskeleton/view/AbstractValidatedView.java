// Stand-in for the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.validation.ValidationResult;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A view over a bean model: the model is validated after building and on every change of it, and
 * the result goes to updateValidationDisplay.
 */
public abstract class AbstractValidatedView extends AbstractView {

    private static final long serialVersionUID = 1L;

    private AbstractModel model;

    private ViewValidator validator;

    public AbstractValidatedView(AbstractUIArchive mainObject, String title, AbstractModel model,
            ViewValidator validator) {
        super(mainObject, title, false);
        this.model = model;
        this.validator = validator;
        build();
        model.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                runValidation();
            }
        });
        runValidation();
    }

    public AbstractModel getModel() {
        return model;
    }

    /**
     * @return the value model of the model's bean property
     */
    public ValueModel getAttributeValue(String property) {
        return model.getPmView().getModel(property);
    }

    /**
     * Called with the validator's result each time the model is validated.
     */
    public abstract void updateValidationDisplay(ValidationResult result);

    /**
     * Validates the model and shows the result through updateValidationDisplay.
     */
    protected void runValidation() {
        if (validator != null) {
            updateValidationDisplay(validator.validate(model));
        }
    }
}
