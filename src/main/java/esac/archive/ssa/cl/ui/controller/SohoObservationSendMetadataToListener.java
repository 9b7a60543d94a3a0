/*
 * Exports the selected results to a temporary VOTable file, publishes it under a URL and sends a
 * SAMP "table.load.votable" message about it, either through Interop.notifyAll or to the one
 * subscribed client whose id matches the action command. Each action starts a background thread
 * for this work. If no user is logged in, that thread asks the main UISoho object to log in, then
 * blocks on its own monitor until postAuthentication notifies or interrupts it. The fields
 * selectedClient and currentThread carry state between the sending thread and the login callback.
 * Failures while building or sending end in an error dialog on the main frame and a log entry.
 */
package esac.archive.ssa.cl.ui.controller;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AuthenticatedComponent;
import esac.archive.absi.modules.cl.samp.Interop;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.view.ActionResultsHandler;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.commons.net.ftp.FTPConnectionClosedException;
import org.astrogrid.samp.Client;
import org.astrogrid.samp.Message;
import org.astrogrid.samp.client.SampException;

public class SohoObservationSendMetadataToListener implements
        ActionListener, AuthenticatedComponent {

    // Faz a integração com o SAMP
    private Interop interop;
    
    /**
     * Cast to UISoho on every use; it supplies the current user, the login prompt and the parent
     * frame for the error dialog.
     */
    protected Object mainObject;

    private List<ResultBeanItem> selectedResults;

    /**
     * Set to "table.load.votable" by the constructor; it selects the subscribed clients and is the
     * type of every message built here.
     */
    private String messageType;

    /**
     * The sending thread that blocks while login runs; it is set only when a login was needed, and
     * postAuthentication wakes it through this reference.
     */
    private Thread currentThread;

    /**
     * Null means send to all; otherwise it is the single target of the message.
     */
    private Client selectedClient;

    public SohoObservationSendMetadataToListener(Interop interopAccessor,
            List<ResultBeanItem> results, Object mainObject) {
        interop = interopAccessor;
        selectedResults = results;
        this.mainObject = mainObject;
        messageType = "table.load.votable";
    }

    public void actionPerformed(ActionEvent e) {
        // The command is either "sendToAll" or the id of one SAMP client.
        final String command = e.getActionCommand();
        // The work runs off the event thread because it may block waiting for login and it writes
        // a file.
        Thread sender = new Thread() {
            public void run() {
                if (getSelectedResults() == null) {
                    return;
                }

                if (command.equals("sendToAll")) {
                    sendToAll();
                } else {
                    // The first subscribed client whose id equals the command gets the message; if
                    // no id matches, nothing is sent.
                    List<Client> clients = getInterop().getClientsSubscribed(
                            getMessageType());

                    Iterator<Client> it = clients.iterator();
                    Client c;
                    while (it.hasNext()) {
                        c = it.next();
                        if (c.getId().equals(command)) {
                            sendTo(c);
                            break;
                        }
                    }
                }
            }
        };
        sender.start();
    }

    // --------------------------------------------------------------[ GETS
    // and SETS ]

    protected Interop getInterop() {
        return interop;
    }

    protected List<ResultBeanItem> getSelectedResults() {
        return selectedResults;
    }

    public UISoho getCastedMainObject() {
        return (UISoho) mainObject;
    }

    // ----------------------------------------------------------------[ AUX.
    // METHODS ]

    private void checkUserIsLoggedIn() {
        // go authenticate
        if (getCastedMainObject().getCurrentUser() == null) {
            // It's necessary to lock until the user logs in
            getCastedMainObject().performLogin(this);
            // The thread waits on its own monitor, and postAuthentication later locks and notifies
            // that same object.
            currentThread = Thread.currentThread();
            synchronized (currentThread) {
                try {
                    currentThread.wait();
                } catch (InterruptedException e) {
                    // An interrupt here comes from a failed login; the caller still calls
                    // fillAndSendMessages, which then finds no user and returns.
                    return;
                }
            }
        }
    }

    protected void sendToAll() {
        // first prepare the message to be sent
        selectedClient = null;

        checkUserIsLoggedIn();

        fillAndSendMessages();
    }

    protected void sendTo(Client client) {
        // The target is recorded before the possible login wait so that fillAndSendMessages, which
        // runs after it, knows where to send.
        selectedClient = client;

        checkUserIsLoggedIn();

        fillAndSendMessages();
    }

    private void fillAndSendMessages() {
        try {
            if (getSelectedResults() == null
                    || getSelectedResults().size() == 0) {
                return;
            }
            // A login that did not complete leaves no user, and nothing is sent.
            if (getCastedMainObject().getCurrentUser() == null) {
                return;
            }

            Message messageToSend = fillMessage(getSelectedResults());

            // A null message means building it failed; the failure was logged and is shown below.
            if (messageToSend != null) {
                // A null client chooses the broadcast path; otherwise notify addresses the chosen
                // client by its id.
                if (selectedClient == null) {
                	SsaUtils.getLogger().info("notify all...");
                    getInterop().notifyAll(messageToSend);
                } else {
                    getInterop().notify(selectedClient.getId(), messageToSend);
                }
            } else {
                // Raising a SampException sends a build failure to the same dialog and log as a
                // failed send.
                throw new SampException("The VOTable file could not be written");
            }
        } catch (SampException exc) {
            JOptionPane.showMessageDialog(
                    getCastedMainObject().getAssociatedFrame(),
                    "Exception when preparing/building SAMP message",
                    "Error preparing SAMP message", JOptionPane.ERROR_MESSAGE);
            SsaUtils.getLogger().error(exc);
        }
    }

    /**
     * Writes the results to a temporary ".xml" file whose prefix is "ssaVOTable-" plus the current
     * time as yyyyMMddHHmmss. It then builds a message that points to the file's URL. Any
     * exception is logged, and the method returns null.
     */
    protected Message fillMessage(List<ResultBeanItem> resultsList) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            // TODO config this somehow
            String fileName = "ssaVOTable-" + sdf.format(new Date());
            // createTempFile adds generated characters between the prefix and ".xml", so the
            // file's real name is longer than fileName; only fileName goes into the message.
            File file = File.createTempFile(fileName, ".xml");
            // The file stays until the JVM exits, which leaves time for receivers to read it.
            file.deleteOnExit();
            String destFile = file.getAbsolutePath();
            ActionResultsHandler.doExportResultsToFile(resultsList,
                    (UISoho) mainObject, file, false);

            // Receivers get this URL in the message, not the local path.
            String destUrl = SsaUtils.getUrlAssociated(destFile);

            return fillMessage(destUrl, messageType, fileName);
        } catch (UnknownHostException e) {
        	SsaUtils.getLogger().error("Exception when preparing/building SAMP message", e);
        } catch (FTPConnectionClosedException e) {
        	SsaUtils.getLogger().error("Exception when preparing/building SAMP message", e);
        } catch (IOException e) {
        	SsaUtils.getLogger().error("Exception when preparing/building SAMP message", e);
        } catch (Exception e) {
        	SsaUtils.getLogger().error("Exception when preparing/building SAMP message", e);
        }
        return null;
    }

    protected Message fillMessage(String destUrl, String inputMessageType, String name) 
    {
    	SsaUtils.getLogger().info("Building SAMP message: " + destUrl);
        Message message = new Message(inputMessageType);
        // TODO should go also resource!
        message.addParam("url", destUrl);
        // The timestamped prefix serves as both the table id and the display name.
        message.addParam("table-id", name);
        message.addParam("name", name);
        return message;
    }

    /**
     * Wraps the observation id under the key OBSERVATION_OID in a one-element set, tagged "TAR"
     * and with the current user name. It needs a logged-in user.
     */
    protected RetrievalBean buildRetrievalBean(ObservationTO observation) 
    {
        Hashtable<String, String> observationHashtable
                = new Hashtable<String, String>();
        observationHashtable.put("OBSERVATION_OID", observation.getId().toString());

        RetrievalElement observationRetrievalElement
                = new RetrievalElement(observationHashtable);

        HashSet<RetrievalElement> retrievalElementSet
                = new HashSet<RetrievalElement>();
        retrievalElementSet.add(observationRetrievalElement);

        // Create a Retrieval Bean with the Observation info
        return new RetrievalBean(getCastedMainObject()
                .getCurrentUser().getUserName(), "TAR", retrievalElementSet);
    }

    /**
     * Runs after a login attempt. With no user, the waiting thread is interrupted and gives up;
     * with a user, it is notified and goes on to send.
     */
    public void postAuthentication() {
        // finished with login
        if (getCastedMainObject().getCurrentUser() == null) {
            currentThread.interrupt();
        } else {
            synchronized (currentThread) {
                currentThread.notify();
            }
        }
    }

    public String getMessageType() {
        return messageType;
    }
}
