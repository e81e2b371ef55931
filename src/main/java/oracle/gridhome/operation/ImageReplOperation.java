package oracle.gridhome.operation;

import oracle.gridhome.impl.operation.OperationException;

/**
 * Replicates images. The file-system kind is limited to the one FSTYPE constant.
 */
public interface ImageReplOperation {
   /**
    * ACFS is the only constant, so any switch over FSTYPE has a single case.
    */
   enum FSTYPE { ACFS };
   public String replicateImageToClient(String DestImage,      /* Source Image to be replicated to client */
					     String ClientName,      /* Client where image should be placed */
					     String DestFileSystem)  throws OperationException; /* Image on the client will be placed in DestImage directory in DestFileSystem */
   /**
    * This takes no client name, unlike replicateImageToClient.
    */
   public String replicateImageFromGHS(String DestImage,      /* Source Image to be replicated to client */
                                        String DestFileSystem)  throws OperationException; /* Image on the client will be placed in DestImage directory in DestFileSystem */
   /**
    * This passes the parent image alongside the image being replicated.
    */
   public String replicateImageTree(String DestImage,             /* Source Image to be replicated to client */
					     String ParentImage)  throws OperationException;       /* Parent image of the source image */
}
