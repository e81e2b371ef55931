/*
 * Declares a stored user record with OS and RHP user names, REST and built-in flags, a list of
 * Role values, an email address, a login attempt count and a locked flag. Every method except
 * getUserName and toString declares OSUserException, so callers must handle it even for plain
 * reads.
 */
package oracle.gridhome.repository;

import java.util.List;

public interface OSUser extends Store {

    
    public String getUserName();
    
    public void setUserName(String user) throws OSUserException;
    
    public void setRHPUserName(final String userName) throws OSUserException;
    
    public String getRHPUserName() throws OSUserException;
    
    public boolean isRestUser() throws OSUserException;

    public void setRestUser(boolean b) throws OSUserException;
    
    public void setBuiltIn(boolean b) throws OSUserException;
    
    public boolean isBuiltIn() throws OSUserException;
    
    public List<Role> getRoles() throws OSUserException;
    
    public void setRoles(List<Role> roles) throws OSUserException;
    
    public String getEmailAddress() throws OSUserException;
    
    public void setEmailAddress(String emailAddress) throws OSUserException;
    
    public int getLoginAttemptCount() throws OSUserException;
    
    public void setLoginAttemptCount(int cnt) throws OSUserException;
    
    public boolean isUserLocked() throws OSUserException;
    
    public void setUserLocked(boolean locked) throws OSUserException;
    
    public String toString();

}
