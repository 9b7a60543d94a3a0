package esac.archive.ssa.cl.ui.controller;

import esac.archive.absi.modules.cl.samp.Interop;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.SwingUtilities;

import org.astrogrid.samp.Client;
import org.astrogrid.samp.Message;

/**
 * Sends the data files of the selected observations to a SAMP client (or to every client), one
 * message per observation with the MType of its instrument. The files are retrieved for the
 * logged user, so a login is asked for first when nobody is logged in. The retrieval bean of an
 * observation is built as in the metadata listener.
 */
public class SohoObservationSendFileToListener extends SohoObservationSendMetadataToListener {

    /** Target (client id or "sendToAll") waiting for the login to finish. */
    private String pendingTarget;

    public SohoObservationSendFileToListener(Interop interop, List<ResultBeanItem> selectedResults,
            Object mainObject) {
        super(interop, selectedResults, mainObject);
    }

    public void actionPerformed(ActionEvent e) {
        if (getCastedMainObject().getCurrentUser() == null) {
            // The sending resumes in postAuthentication once the user has logged in.
            pendingTarget = e.getActionCommand();
            getCastedMainObject().performLogin(this);
            return;
        }
        startSending(e.getActionCommand());
    }

    public void postAuthentication() {
        if (pendingTarget != null && getCastedMainObject().getCurrentUser() != null) {
            startSending(pendingTarget);
        }
        pendingTarget = null;
    }

    /** Retrieval and sending run off the event thread. */
    private void startSending(final String target) {
        new Thread() {
            public void run() {
                try {
                    send(target);
                } catch (final Exception e) {
                    SsaUtils.getLogger().error("Error sending data through SAMP", e);
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            SsaViewUtils.showError(e, "Send To",
                                    getCastedMainObject().getAssociatedFrame());
                        }
                    });
                }
            }
        }.start();
    }

    protected void send(String target) throws Exception {
        if (getSelectedResults() == null) {
            return;
        }
        for (ResultBeanItem item : getSelectedResults()) {
            if (!(item instanceof ObservationTO)) {
                continue;
            }
            ObservationTO observation = (ObservationTO) item;
            String mType = getMessageType(observation);
            // Observations the target cannot load are skipped before anything is retrieved.
            if (mType == null || !accepts(target, mType)) {
                continue;
            }
            String url = ActionHandler.doRetrieveData(buildRetrievalBean(observation),
                    getCastedMainObject().getCurrentUser());
            sendMessage(target, mType, url, observation.getFileName() != null ? observation
                    .getFileName() : String.valueOf(observation.getId()));
        }
    }

    /** The MType that loads the file of the observation in a SAMP client. */
    protected String getMessageType(ObservationTO observation) {
        return Constants.INSTRUMENT_SAMP_MTYPE_MAP.get(observation.getInstrumentName());
    }

    /** True when the target (or, for "sendToAll", some client) is subscribed to the MType. */
    protected boolean accepts(String target, String mType) {
        for (Client client : getInterop().getClientsSubscribed(mType)) {
            if ("sendToAll".equals(target) || client.getId().equals(target)) {
                return true;
            }
        }
        return false;
    }

    protected void sendMessage(String target, String mType, String url, String name)
            throws Exception {
        SsaUtils.getLogger().info("Sending " + mType + " " + url + " to " + target);
        Message message = new Message(mType);
        message.addParam(Constants.SAMP_URL_PARAM, url);
        message.addParam(mType.startsWith("image.") ? Constants.SAMP_IMAGE_ID_PARAM
                : Constants.SAMP_TABLE_ID_PARAM, name);
        message.addParam(Constants.SAMP_IMAGE_NAME_PARAM, name);
        if ("sendToAll".equals(target)) {
            getInterop().notifyAll(message);
        } else {
            getInterop().notify(target, message);
        }
    }
}
