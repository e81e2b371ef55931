// Stand-in for the host cluster stack: a listener that receives the progress messages of a job (a socket server, or a client of one).
package oracle.cluster.common;

public interface ProgressListener
{
  /** Starts accepting messages from clients. */
  void start() throws ProgressListenerException;

  void close();

  void write(String msg);

  /** Writes msg, prefixed with this host's name when displayHost is set. */
  void write(String msg, boolean displayHost);

  /** The messages received since the last call, or "" (for a listener that keeps them). */
  String getMsgString();

  String getListenerHost();

  int getListenerPort();

  String getListenerOpUID();

  void setListenerOpUID(String uid);
}
