/*
 * Series actions, each argument-free, String-returning and failing with OperationException;
 * instances are obtained from OperationFactory.getSeriesOperation with a name and an action.
 */
package oracle.gridhome.operation;

import oracle.gridhome.impl.operation.OperationException;

public interface SeriesOperation {
    public String add() throws OperationException;

    public String insertImage() throws OperationException;
    
    public String delete() throws OperationException;

    public String deleteImage() throws OperationException;

    public String query() throws OperationException;

    public String fetchImageList() throws OperationException;

    public String subscribe() throws OperationException;
    
    public String unsubscribe() throws OperationException;
}
