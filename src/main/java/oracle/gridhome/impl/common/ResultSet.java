package oracle.gridhome.impl.common;

/**
 * The outcome of a command run as the super user on a set of nodes. The software home operations
 * declare one for the result of each command they submit; the command's success or failure
 * reaches them through the exception that the submission throws.
 */
public class ResultSet
{
}
