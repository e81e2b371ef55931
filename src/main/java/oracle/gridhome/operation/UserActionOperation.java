/*
 * Four argument-free actions returning Strings, plus two void execute overloads that take either a
 * WCInfo or an ImageTypeInfo together with a UserActionOperationType and an isInternal flag.
 */
package oracle.gridhome.operation;

import oracle.gridhome.impl.operation.ImageTypeInfo;
import oracle.gridhome.impl.operation.OperationException;
import oracle.gridhome.impl.operation.WCInfo;
import oracle.gridhome.repository.UserActionOperationType;

public interface UserActionOperation {
    public String add() throws OperationException;

    public String modify() throws OperationException;

    public String query() throws OperationException;

    public String delete() throws OperationException;
    
    /**
     * The overload is chosen by the static type of the first argument, so a bare null there is
     * ambiguous and will not compile without a cast.
     */
    public void execute(WCInfo wcInfo, UserActionOperationType operationType, boolean isInternal) throws OperationException;
    
    public void execute(ImageTypeInfo image, UserActionOperationType operationType, boolean isInternal) throws OperationException;
}
