/*
 * JSON root of the excluded-objects report: a format version fixed at 1 and the list of rows, with
 * null fields left out by Jackson because of NON_NULL.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;

@JsonInclude(JsonInclude.Include.NON_NULL)
class ExcludedObjectsData {
    public int version = 1;
    public ArrayList<ExcludedObjectsDataRow> excludedObjects = new ArrayList<ExcludedObjectsDataRow>();

    @JsonCreator
    public ExcludedObjectsData() { }

    public void addExcludeObjectRow(ExcludedObjectsDataRow excludedObjectsDataRow) {
        excludedObjects.add(excludedObjectsDataRow);
    }
}
