package unnamed;

import java.security.Principal;

/**
 * Authentication credentials
 */
public interface AuthCredentials {

    /**
     * 返回密码
     */
    String getPassword();

    /**
     * 返回Principal
     */
    java.security.Principal getUserPrincipal();

}
