/*
 * Adds no members, so it behaves exactly like its superclass PrGoMsg.
 */
package oracle.gridhome.resources;

public class PrGoMsg_en extends PrGoMsg {        
    
}
