// Stand-in for the host cluster stack: the request body that stages a collection's homes: images and the working copies made from them.
package oracle.cluster.gridhome.apis.actions.collection;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.extern.jackson.Jacksonized;

@Getter
@Builder
@Jacksonized
public class StageActionParams
{
  /** One image and its working copies. */
  @Getter
  @Builder
  @Jacksonized
  public static class SoftwareDetails
  {
    @Getter
    @Builder
    @Jacksonized
    public static class ImageDetails
    {
      /** What a new image is registered with. */
      @Getter
      @Builder
      @Jacksonized
      public static class ImageMetadata
      {
        private final String version;
        private final String ruVersion;
        private final String aruId;
        private final String groups;
      }

      private final String name;
      private final Boolean isGoal;
      private final ImageMetadata metadata;
      private final OciDbImageDetails ociImageDetails;
    }

    @Getter
    @Builder
    @Jacksonized
    public static class WorkingCopyDetails
    {
      /** The targets that use the working copy. */
      @Getter
      @Builder
      @Jacksonized
      public static class OciHomeDetails
      {
        private final List<String> targetIds;
      }

      private final String name;
      private final String path;
      private final String oracleBase;
      private final String owner;
      private final OciHomeDetails ociHomeDetails;
    }

    private final ImageDetails image;
    private final List<WorkingCopyDetails> workingCopies;
  }

  /** The image map file written for an image to register. */
  @Getter
  @Builder
  public static class ImageExaMap
  {
    public enum ImageType
    {
      DB,
      GI
    }

    @Getter
    @Builder
    public static class V19EE
    {
      private final String version;
      private final String ru_version;
      private final String aru_id;
      private final String groups;
      private final ImageType image_type;
      private final String image;
      private final String image_name;
    }

    private final List<V19EE> v19EE;
  }

  private final Boolean eval;
  private final Boolean skipcopy;
  private final Boolean skipClone;
  private final List<SoftwareDetails> homes;
}
