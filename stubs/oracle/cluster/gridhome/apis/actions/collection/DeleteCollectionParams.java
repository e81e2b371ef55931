// Stand-in for the host cluster stack: the request body that deletes a collection (no fields).
package oracle.cluster.gridhome.apis.actions.collection;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteCollectionParams
{
}
