// Stand-in for the SAMP part of the maker's UI framework (esac.archive.absi...), on jsamp: written from the project's calls.
package esac.archive.absi.modules.cl.samp;

import java.util.ArrayList;
import java.util.List;

import org.astrogrid.samp.Client;
import org.astrogrid.samp.Message;
import org.astrogrid.samp.Metadata;
import org.astrogrid.samp.client.DefaultClientProfile;
import org.astrogrid.samp.client.HubConnection;
import org.astrogrid.samp.client.SampException;
import org.astrogrid.samp.gui.GuiHubConnector;

/**
 * The application's SAMP client: registers with a hub under the given metadata, lists the clients
 * subscribed to a message type and sends notifications to one or all of them.
 */
public class Interop {

    /** How the connection to a hub is made. */
    public enum GuiServiceMode {
        /** Register now and whenever a hub turns up (checked every 10 s). */
        AUTOMATIC
    }

    private final GuiHubConnector connector;

    public Interop(String name, String description, GuiServiceMode mode, String iconUrl,
            String docUrl) {
        connector = new GuiHubConnector(DefaultClientProfile.getProfile());
        Metadata metadata = new Metadata();
        metadata.setName(name);
        metadata.setDescriptionText(description);
        if (iconUrl != null) {
            metadata.setIconUrl(iconUrl);
        }
        if (docUrl != null) {
            metadata.setDocumentationUrl(docUrl);
        }
        connector.declareMetadata(metadata);
        connector.declareSubscriptions(connector.computeSubscriptions());
        if (mode == GuiServiceMode.AUTOMATIC) {
            connector.setAutoconnect(10);
        }
    }

    public boolean isConnected() {
        return connector.isConnected();
    }

    /**
     * @return the other registered clients subscribed to the message type
     */
    public List<Client> getClientsSubscribed(String mType) {
        List<Client> clients = new ArrayList<Client>();
        String selfId = null;
        try {
            HubConnection connection = connector.getConnection();
            selfId = connection == null ? null : connection.getRegInfo().getSelfId();
        } catch (SampException e) {
            return clients;
        }
        for (Object value : connector.getClientMap().values()) {
            Client client = (Client) value;
            if (!client.getId().equals(selfId) && client.getSubscriptions() != null
                    && client.getSubscriptions().isSubscribed(mType)) {
                clients.add(client);
            }
        }
        return clients;
    }

    public void notify(String clientId, Message message) throws SampException {
        getConnection().notify(clientId, message);
    }

    public void notifyAll(Message message) throws SampException {
        getConnection().notifyAll(message);
    }

    GuiHubConnector getConnector() {
        return connector;
    }

    private HubConnection getConnection() throws SampException {
        HubConnection connection = connector.getConnection();
        if (connection == null) {
            throw new SampException("Not registered with a SAMP hub");
        }
        return connection;
    }
}
