package esac.archive.ssa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractUserDetailsView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Component;

/**
 * This class implements the View for Users' information.
 * 
 */
public class UserDetailsView extends AbstractUserDetailsView {

	// //////////////////////////// //
	// ///////// Constants ///////// //
	// //////////////////////////// //

	private static final long serialVersionUID = 5963892373817015836L;

	// /////////////////////////////////// //
	// ///////// Member Variables ///////// //
	// /////////////////////////////////// //

	/** Worker Task to take care about user registration or update. */
	private SwingWorker workerTask;

	// /////////////////////////////////// //
	// ///////// Constructor Block ////////// //
	// /////////////////////////////////// //

	/**
	 * Creates a new UserDetailsView.
	 * 
	 * @param mainObject
	 *            - singleton object of class UISoho.
	 */
	public UserDetailsView(UISoho mainObject) {
		// The constructor passes null as the second argument to the parent view. The window is
		// tied to the main UISoho object, which later receives the current user.
		super(mainObject, null);
	}

	// ///////////////////////////////// //
	// ///////// Public Methods ///////// //
	// ///////////////////////////////// //

	/**
	 * @see esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractUserDetailsView#doCancel()
	 */
	public void doCancel() {
		// Interrupt only a worker that exists and has not already been interrupted. The field
		// stays null if Cancel is pressed before any Execute, and an interrupted worker is left
		// alone.
		if ((workerTask != null) && !workerTask.workInterrupted()) {
			workerTask.interrupt();
			SsaUtils.getLogger().info("User Details task has been canceled");
		}
		// This runs whether or not a task was running. Cancel therefore always stores the current
		// user again, refreshes the view with it and closes the view.
		doPostUserDetailsAction(getCurrentUser());
	}

	/**
	 * @see esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractUserDetailsView#doExecute()
	 */
	public void doExecute() {
		// Each Execute creates a new worker and overwrites the field, so doCancel can only reach
		// the most recent one.
		workerTask = createSwingWorkerAssociatedToRegister();
		SsaUtils.assignTaskToThreadPool(workerTask, getParentFrame(), "Register User");
	}

	/**
	 * Method that stores the given user as the current one, updates the view
	 * with it and closes the view.
	 * 
	 * @param updateUser
	 *            - the user to be set as current user.
	 */
	private void doPostUserDetailsAction(UserTO updateUser) {
		// Order matters here: the main object gets the user first, then the view is refreshed,
		// then closed.
		getCastedMainObject().setCurrentUser(updateUser);
		updateUser(updateUser);
		close();
	}

	/**
	 * Method that creates a new Swingworker for registering a new user or
	 * updating the information of a user.
	 * 
	 * @return swingworker for registering user.
	 */
	private SwingWorker createSwingWorkerAssociatedToRegister() {

		// init and finish pass the same two buttons to the default helpers in swapped positions,
		// so whatever state is set at the start is reversed at the end.
		SwingWorker task = new SwingWorker(getCastedMainObject().getGlobalComponents(), this) {

			private UserTO updatedUser;

			public void init() {
				super.defaultInit(new Component[] { getCancelButton() }, new Component[] { getExecuteButton() });
			}

			public void finish() {
				super.defaultFinish(new Component[] { getExecuteButton() }, new Component[] { getCancelButton() });
			}

			// Registering uses only the form contents. Updating also needs the authenticated
			// current user. The result is kept in updatedUser for update().
			public void work() throws Exception {
				updatedUser = (isRegister()) ? ActionHandler.doRegisterUser((UserTO) getPopulatedObject()) : ActionHandler.doUpdateUser(getAuthenticatedCurrentUser(),
						(UserTO) getPopulatedObject());
			}

			public void update() {
				ViewUtils.showInfoMessage((isRegister()) ? "Congratulations! You have been successfully registered in Soho Archive."
						: "Your details has been successfully updated", "User Details", getParentFrame());

				// The user stored is the one returned by work(), not the form contents.
				doPostUserDetailsAction(updatedUser);
			}

			public void showError(Exception e) {
				SsaViewUtils.showError(e, "User Details", getParentFrame());
			}
		};
		return task;
	}

	// ////////////////////////////////// //
	// ///////// Getter Methods ///////// //
	// ////////////////////////////////// //

	/**
	 * @return the MainObject casted to UISoho.
	 */
	public UISoho getCastedMainObject() {
		// This cast assumes the main object given to the constructor was a UISoho. Any other type
		// throws ClassCastException.
		return (UISoho) super.getMainObject();
	}
}
