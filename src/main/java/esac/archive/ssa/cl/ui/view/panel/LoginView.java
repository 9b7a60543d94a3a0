/*
 * Login dialog that, on sign-in, reads the filled-in UserTO from the form, wraps the login call in
 * the framework's SwingWorker and hands that worker to the SsaUtils thread pool as a task labelled
 * Login User. The worker's work step stores the user returned by ActionHandler.doLogin. Its update
 * step then closes the dialog, greets the user, records them on the UISoho main object and
 * notifies any caller component. Sign-up asks for confirmation first and then replaces this dialog
 * with the registration view.
 */
package esac.archive.ssa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractLoginView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Component;

import javax.swing.JOptionPane;

public class LoginView extends AbstractLoginView {

    private static final long serialVersionUID = -3026015399676083664L;

    /**
     * Worker for the most recent sign-in attempt; each doLoginUser call replaces it.
     */
    private SwingWorker workerTask;

    public LoginView(UISoho mainObject) {
        super(mainObject);
    }

    @Override
    public void doLoginUser() {
        // The form's populated object is cast to UserTO and captured by the new worker before it
        // is queued.
        workerTask = createSwingWorkerAssociatedToLogin((UserTO) getPopulatedObject());
        SsaUtils.assignTaskToThreadPool(workerTask, getParentFrame(), "Login User");
    }

    @Override
    public void doRegisterUser() {
        // Only an explicit Yes goes on. No, or dismissing the confirmation, leaves the login
        // dialog open and unchanged. On Yes, the register view is shown before this dialog closes.
        if (JOptionPane.showConfirmDialog(getCastedMainObject().getAssociatedFrame(),
                "Please, confirm you want to register in SSA", "Registration", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            getCastedMainObject().showRegisterView();
            close();
        }
    }

    @Override
    public UISoho getCastedMainObject() {
        return (UISoho) getMainObject();
    }

    /**
     * Builds the worker whose hook methods the framework calls. The sign-in and sign-up buttons go
     * to defaultInit at start and to defaultFinish at the end, so the framework's default handling
     * covers both.
     */
    private SwingWorker createSwingWorkerAssociatedToLogin(final UserTO userObject) {

        SwingWorker task = new SwingWorker(getCastedMainObject().getGlobalComponents()) {
            public void init() {
                super.defaultInit(null, new Component[] { signInButton, signUpButton });
            }

            public void finish() {
                super.defaultFinish(new Component[] { signUpButton, signInButton }, null);
            }

            public void work() throws Exception {
                UserTO user = ActionHandler.doLogin(userObject);

                // Keeps the returned user on the view so that update can read it back through
                // getLoggedUser.
                setLoggedUser(user);
            }

            public void update() {
                // Closes the dialog before the welcome message, then records the user on the main
                // object. The caller component, when one is set, gets postAuthentication last, so
                // it runs with the user already recorded.
                close();

                ViewUtils.showInfoMessage("Welcome to SSA!", "Authentication", getParentFrame());

                ((UISoho) getMainObject()).setCurrentUser(getLoggedUser());

                if (getCallerComponent() != null) {
                    getCallerComponent().postAuthentication();
                }
            }

            public void showError(Exception e) {
                // Login failures are reported through SsaViewUtils under the Login User title,
                // relative to the parent frame.
                SsaViewUtils.showError(e, "Login User", getParentFrame());
            }
        };

        return task;
    }
}
