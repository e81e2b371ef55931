package oracle.gridhome.resources;

/**
 * A resourcebundle that has the English translatable messages for PRGS
 */
public class PrGsMsg_en extends PrGsMsg
{

}
