/*
 * One row of the excluded-objects report, naming an object by owner, name and type together with a
 * reason keyword and description; Jackson leaves out any field that is null.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
 class ExcludedObjectsDataRow {
    public String owner;
    public String objectName;
    public String objectType;
    public String reasonKeyword;
    public String reasonDescription;

    @JsonCreator
    public ExcludedObjectsDataRow(String owner, String objectName, String objectType, String reasonKeyword, String reasonDescription) {
        this.owner = owner;
        this.objectName = objectName;
        this.objectType = objectType;
        this.reasonKeyword = reasonKeyword;
        this.reasonDescription = reasonDescription;
    }
}
