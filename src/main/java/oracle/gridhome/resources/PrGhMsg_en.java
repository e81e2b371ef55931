/*
 * Adds no members, so it behaves exactly like its superclass PrGhMsg.
 */
package oracle.gridhome.resources;

public class PrGhMsg_en extends PrGhMsg {        
    
}
