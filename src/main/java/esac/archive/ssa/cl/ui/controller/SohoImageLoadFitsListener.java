package esac.archive.ssa.cl.ui.controller;

import esac.archive.absi.modules.cl.samp.Interop;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Collections;

/**
 * Sends one image to a SAMP client (or to every client) with a single MType: either the data file
 * of an observation, retrieved for the logged user, or a postcard given by its URL, which needs
 * no login.
 */
public class SohoImageLoadFitsListener extends SohoObservationSendFileToListener {

    private String mType;

    private String postcard;

    /** The component the action comes from (the popup menu). */
    private Component caller;

    public SohoImageLoadFitsListener(String mType, Interop interop, ObservationTO observation,
            Object mainObject, Component caller) {
        super(interop, Collections.<ResultBeanItem> singletonList(observation), mainObject);
        this.mType = mType;
        this.caller = caller;
    }

    public SohoImageLoadFitsListener(String mType, Interop interop, String postcard,
            Object mainObject, Component caller) {
        super(interop, null, mainObject);
        this.mType = mType;
        this.postcard = postcard;
        this.caller = caller;
    }

    public void actionPerformed(ActionEvent e) {
        caller.setVisible(false);
        if (postcard == null) {
            super.actionPerformed(e);
            return;
        }
        // A postcard is public already, so its own URL is sent.
        try {
            sendMessage(e.getActionCommand(), mType, postcard,
                    postcard.substring(postcard.lastIndexOf('/') + 1));
        } catch (Exception ex) {
            SsaViewUtils.showError(ex, "Send To", getCastedMainObject().getAssociatedFrame());
        }
    }

    protected String getMessageType(ObservationTO observation) {
        return mType;
    }
}
