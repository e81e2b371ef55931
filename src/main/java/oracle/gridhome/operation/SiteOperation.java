/*
 * Client and server site actions. Every method takes no arguments, returns a String and throws
 * OperationException, so what each call acts on comes from the object's state; the object is
 * obtained from OperationFactory.getSiteOperation with a site and an action string.
 */
package oracle.gridhome.operation;

import oracle.gridhome.impl.operation.OperationException;

public interface SiteOperation {
    public String addClient() throws OperationException;

    public String exportClient() throws OperationException;

    public String deleteClient() throws OperationException;

    public String queryClient() throws OperationException;

    public String modifyClient() throws OperationException;

    public String verifyClient() throws OperationException;
    
    public String discoverClient() throws OperationException;
    
    public String exportServer() throws OperationException;
    
    public String registerServer() throws OperationException;
    
    public String unregisterServer() throws OperationException;
    
    public String queryPeer() throws OperationException;
    
    public String allowClient() throws OperationException;
    
    public String disallowClient() throws OperationException;
}
