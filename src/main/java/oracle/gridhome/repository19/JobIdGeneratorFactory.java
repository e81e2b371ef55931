package oracle.gridhome.repository19;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityTransaction;

import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;

/**
 * Reads and writes the job id generator of a repository of the 19 release. The repository keeps
 * it as the JOB_ID row of its ID_GEN table, the table generator of the job ids; the generator's id
 * is its position, 1.
 */
public class JobIdGeneratorFactory
{
  private static final String JOB_ID_KEY = "JOB_ID";
  private static final int GENERATOR_ID = 1;

  private final Repository m_rep;

  private JobIdGeneratorFactory(Repository rep)
  {
    m_rep = rep;
  }

  /**
   * A factory for the given repository.
   */
  public static JobIdGeneratorFactory getInstance(Repository rep)
  {
    return new JobIdGeneratorFactory(rep);
  }

  /**
   * A generator that has given out no job id yet; nothing is stored.
   */
  public JobIdGenerator buildJobIdGenerator(int id)
  {
    return new Generator(id, 0);
  }

  /**
   * The repository's generator, or none when no job id was ever given out.
   */
  public List<JobIdGenerator> fetchAllJobIdGenerators() throws RepositoryException
  {
    List<JobIdGenerator> gens = new ArrayList<JobIdGenerator>();
    EntityManager em = m_rep.getEntityManager();
    try
    {
      List<?> values = em.createNativeQuery("select GEN_VALUE from ID_GEN where GEN_KEY = ?1")
                         .setParameter(1, JOB_ID_KEY).getResultList();
      if (!values.isEmpty() && values.get(0) != null)
      {
        gens.add(new Generator(GENERATOR_ID, ((Number)values.get(0)).intValue()));
      }
    }
    catch (RuntimeException e)
    {
      // a repository without the table has no generator yet
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
    }
    finally
    {
      m_rep.closeEM(em);
    }
    return gens;
  }

  /**
   * Stores the generator's last job id as the JOB_ID row, which is added when missing.
   */
  public JobIdGenerator updateJobIdGenerator(JobIdGenerator gen) throws RepositoryException
  {
    EntityManager em = m_rep.getEntityManager();
    EntityTransaction et = em.getTransaction();
    try
    {
      et.begin();
      int rows = em.createNativeQuery("update ID_GEN set GEN_VALUE = ?1 where GEN_KEY = ?2")
                   .setParameter(1, gen.getCurrentJobId()).setParameter(2, JOB_ID_KEY)
                   .executeUpdate();
      if (rows == 0)
      {
        em.createNativeQuery("insert into ID_GEN (GEN_KEY, GEN_VALUE) values (?1, ?2)")
          .setParameter(1, JOB_ID_KEY).setParameter(2, gen.getCurrentJobId()).executeUpdate();
      }
      et.commit();
      return gen;
    }
    catch (RuntimeException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      if (et.isActive())
      {
        et.rollback();
      }
      throw new RepositoryException(e.getMessage(), e);
    }
    finally
    {
      m_rep.closeEM(em);
    }
  }

  /**
   * A generator as the repository keeps it.
   */
  private static class Generator implements JobIdGenerator
  {
    private final int m_id;
    private int m_currentJobId;

    Generator(int id, int currentJobId)
    {
      m_id = id;
      m_currentJobId = currentJobId;
    }

    public int getId()
    {
      return m_id;
    }

    public int getCurrentJobId()
    {
      return m_currentJobId;
    }

    public void setCurrentJobId(int jobId)
    {
      m_currentJobId = jobId;
    }

    @Override
    public String toString()
    {
      return String.valueOf(m_id);
    }
  }
}
