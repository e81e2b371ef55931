package oracle.gridhome.upgrade;

import oracle.cluster.gridhome.RHPPref;
import oracle.gridhome.repository.GHSPersistence;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageState;
import oracle.gridhome.repository.ImageTypeFactory;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryFactory;
import oracle.gridhome.repository.Role;
import oracle.gridhome.repository.RoleFactory;

/**
 * Test helper run in its own JVM: "create" builds the repository under fpp.base and stores a role
 * and an image; "show" prints them; "create19 [URL]" builds a repository of the 19 release at the
 * Derby URL (or the one of the settings) with role R19; "role NAME" prints that role; "retry"
 * prints whether a network error is retried and whether the factory it had stays open.
 */
public class ReposProbe
{
   public static void main(String[] args) throws Exception
   {
      if (args[0].equals("create19"))
      {
         oracle.gridhome.repository19.Repository rep19 =
            oracle.gridhome.repository19.RepositoryFactory.getInstance(
               oracle.gridhome.repository19.GHSPersistence.getPersistenceName(),
               oracle.gridhome.repository19.GHSPersistence.getPersistenceProperties(
                  RHPPref.RepositoryType.DERBY, args.length > 1 ? args[1] : null), true)
               .getRepository();
         rep19.initRepos();
         oracle.gridhome.repository19.RoleFactory rf19 =
            oracle.gridhome.repository19.RoleFactory.getInstance(rep19);
         rf19.storeRole(rf19.buildRole("R19"));
         rep19.closeEMF();
         return;
      }
      Repository rep = RepositoryFactory.getInstance(GHSPersistence.getPersistenceName(),
            GHSPersistence.getPersistenceProperties()).getRepository();
      if (args[0].equals("create"))
      {
         rep.initRepos();
         RoleFactory rf = RoleFactory.getInstance(rep);
         Role role = rf.buildRole("R1");
         rf.storeRole(role);
         ImageFactory imf = ImageFactory.getInstance(rep);
         Image img = imf.buildImage("IMG1");
         img.setImageType(ImageTypeFactory.getInstance(rep).fetchImageType("SOFTWARE"));
         img.setHomePath("/u01/img1");
         img.setImageState(ImageState.PUBLISHED);
         img.setOwner(OSUserFactory.getInstance(rep).fetchUser("internal-user@GHS"));
         imf.storeImage(img);
      }
      if (args[0].equals("retry"))
      {
         // a retriable network error, as retryAllowed gets it, while the factory is open
         jakarta.persistence.EntityManagerFactory emf =
            ((oracle.gridhome.impl.repository.RepositoryImpl) rep).getEntityManagerFactory();
         System.out.println("retry=" + rep.retryAllowed("ORA-12541: no listener", 0));
         System.out.println("oldOpen=" + emf.isOpen());
         rep.closeEMF();
         return;
      }
      if (args[0].equals("role"))
      {
         System.out.println("role=" + RoleFactory.getInstance(rep).fetchRole(args[1]).getRoleName());
         rep.closeEMF();
         return;
      }
      System.out.println("role=" + RoleFactory.getInstance(rep).fetchRole("R1").getRoleName());
      System.out.println("image=" + ImageFactory.getInstance(rep).fetchImage("IMG1").getHomePath());
      rep.closeEMF();
   }
}
