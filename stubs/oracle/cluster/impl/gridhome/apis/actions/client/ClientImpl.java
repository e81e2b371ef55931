// Stand-in for the host cluster stack: a client as the client API shows it (written as JSON).
package oracle.cluster.impl.gridhome.apis.actions.client;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Getter;
import lombok.Setter;

import oracle.cluster.gridhome.apis.actions.image.Image;

@Getter
@Setter
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ClientImpl
{
  private String clientName;
  private String version;
  private String fullVersion;
  private boolean enabled;
  private String hostname;
  private String port;
  private boolean rhpEnabled;
  private boolean standalone;
  private boolean managed;
  private boolean osConfigEnabled;
  private List tags;
  private List<Image> exaImageList;
  private String configData;
}
