package esac.archive.ssa.common.model.exceptions;

import esac.archive.absi.interfaces.common.model.exceptions.RemoteServiceException;

/**
 * A user with this user name is already registered ("user.already.exists").
 */
public class UserAlreadyExistsException extends RemoteServiceException {

    private static final long serialVersionUID = 1L;

    public UserAlreadyExistsException(String message) {
        super(message);
    }
}
