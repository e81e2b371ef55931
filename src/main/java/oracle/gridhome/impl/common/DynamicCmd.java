/*
 * Runs a command on a set of nodes by handing a positional argument list to the base operation's
 * dynamic ops call on a background thread, then polling an internal progress listener once a
 * second for STARTED and EXITED messages. When an RHP progress listener resource is available and
 * supported, the internal listener is registered with it under a generated operation id, and the
 * command is told to report through that resource instead. Per-node exit codes parsed from EXITED
 * messages fill a map of native results. The wait ends when every requested node has reported or
 * the timeout runs out, and the listener is then closed and unregistered. A timeout or any
 * non-zero exit code is raised as an exception.
 */
package oracle.gridhome.impl.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.ProgressListenerException;
import oracle.cluster.common.RHPPLsnrRes;
import oracle.cluster.common.RHPPLsnrResFactory;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.resources.PrCrMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.operation.BaseOperationImpl;
import oracle.gridhome.impl.operation.OperationException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/* Runs a command as a detached process on the given nodes and waits for
 * the per-node exit codes reported back through an internal progress listener.
 */

public class DynamicCmd
{

    /**
     * Passed unchanged to dynamicOps as the client argument.
     */
    String m_client          = null;
    BaseOperationImpl m_baseOp = null;
    boolean m_needsCleanUp = false;
    /**
     * Optional caller listener; its address is forwarded so the command can also report progress
     * there.
     */
    ProgressListener m_plistener;
    /**
     * Counts polling iterations, each followed by a one-second sleep, so it approximates seconds.
     */
    private static final int DEFAULT_TIMEOUT = 200 ; // in sec
    /**
     * Polls allowed before a STARTED or EXITED message must arrive; the overall timeout still
     * bounds the loop.
     */
    private static final int DEFAULT_START_TIMEOUT = 300 ; // in sec
    private static final String DYNAMIC_CMD = "execCmdDetached";
    private MessageBundle m_msgBndl;

    public DynamicCmd(String client, BaseOperationImpl baseOb)
    {
        this(client, baseOb, null);
    }

    public DynamicCmd(String client, BaseOperationImpl baseOb, ProgressListener plsnr)
    {
        m_client = client;
        m_baseOp = baseOb;
        m_msgBndl = MessageBundle.getMessageBundle(PrCrMsgID.facility);
        m_msgBndl.setPackage("oracle.cluster.resources");
        m_plistener = plsnr;
    }


    public void execCmdAsDetachedProc(String cmd, String asUser, String[] nodes, String[] args) throws CompositeOperationException, DynamicCmdException
    {
        execCmdAsDetachedProc(cmd, asUser, nodes, args, DEFAULT_TIMEOUT);
    }

    public void execCmdAsDetachedProc(String cmd, String asUser, String[] nodes, String[] args, int timeout) throws CompositeOperationException, DynamicCmdException
    {

        ProgressListener internalPlsnr = null;
        RHPPLsnrRes rhpPlsnrRes = null;
        String intPlsnrArg = null;
        String opUID = null;
        // The literal "null" keeps the argument position filled when no caller listener exists.
        String plsnrArg = "null";
        if(m_plistener != null)
            plsnrArg = m_plistener.getListenerHost() + ":" + Integer.toString(m_plistener.getListenerPort());
        try
        {
            CommonFactory commonFactory  = CommonFactory.getInstance();
            // Started here so that its host and port can be read and passed to the command.
            internalPlsnr = commonFactory.getProgressListener(true);
            internalPlsnr.start();
        }
        catch (ProgressListenerException pe)
        {
            Trace.out("ProgressListener Exception" + pe.getMessage());
            throw new DynamicCmdException(pe);
        }
        catch (ManageableEntityException me)
        {
            Trace.out("ManageableEntity Exception" + me.getMessage());
            throw new DynamicCmdException(me);
        }
        // Direct form host:port, used when no RHP listener resource takes part.
        intPlsnrArg = internalPlsnr.getListenerHost() + ":" +
                      Integer.toString(internalPlsnr.getListenerPort());
        try
        {
            RHPPLsnrResFactory resFact = RHPPLsnrResFactory.getInstance();
            rhpPlsnrRes = resFact.getRHPPLsnrRes();
            if(rhpPlsnrRes != null && rhpPlsnrRes.isRHPPLsnrSupported())
            {
                Trace.out(" Register internal progress listener with RHP progress listener intPlsnrArg : " + intPlsnrArg);
                // Decimal string of a UUID's hash code, so it can be negative, such as "-12345".
                opUID = String.valueOf(UUID.randomUUID().hashCode());
                rhpPlsnrRes.registerProgressListener(opUID, intPlsnrArg);
                // The command now reports to host:port:opUID of the RHP resource, and the caller
                // listener argument likewise gains its own operation id.
                intPlsnrArg = rhpPlsnrRes.getHost() + ":" +
                              Integer.toString(rhpPlsnrRes.getPort()) +
                              ":" + opUID;
                if(m_plistener != null)
                   plsnrArg = m_plistener.getListenerHost() + ":" + Integer.toString(m_plistener.getListenerPort())+ ":" + m_plistener.getListenerOpUID();
            }
        }
        catch (NotExistsException | ProgressListenerException e1)
        {
           // The direct internal-listener address stays in use; when the lookup fails, opUID stays
           // null, so unRegister does nothing.
           Trace.out("%s: %s", e1.getClass().getSimpleName(), e1.getMessage());
      }
        Trace.out("Internal Plsnr details are " + intPlsnrArg);
        Trace.out("command progress listener details are " + plsnrArg);
        // "+null" stands in for the user position when no user is given.
        String user = "+null";
        if(asUser != null)
            user = asUser;
        String argsStr = null;
        if(args == null || args.length == 0)
            argsStr = "";
        else
         argsStr = Utils.strArrToString(args, " ");
        // Lowercased copy used only for matching against reported node names; the command itself
        // receives the original spelling.
        List<String> nodeList = new ArrayList<String>();
        for (String n : nodes)
            nodeList.add(n.toLowerCase(Locale.ENGLISH));
        Map<Object, NativeResult> resMap = new HashMap<Object, NativeResult>();
        String nodeListStr = Utils.strListToList2(Arrays.asList(nodes));
        // The six entries are positional: user, node list, command, internal listener, caller
        // listener, joined args.
        final ArrayList<String> argList = new ArrayList<String>();
        argList.add(user);
        argList.add(nodeListStr);
        argList.add(cmd);
        argList.add(intPlsnrArg);
        argList.add(plsnrArg); // plsnr
        argList.add(argsStr);
        Trace.out("Args are " + argList.toString());
        // dynamicOps runs on its own thread and its failures are only traced, so the loop below
        // learns of outcomes solely through listener messages and otherwise times out.
        Thread dynThread = new Thread(new Runnable(){
                public void run()
                {
                    Trace.out("Kicking off dynamic ops process on separate thread");
                    try
                    {
                        final GridHomeActionResult result =  m_baseOp.dynamicOps(argList, DYNAMIC_CMD, m_client);
                        if(!result.isSuccess())
                            Trace.out("Failed to execute dynamicops command with result: " + result.getAllOutputs());
                        Trace.out("Dynamic ops command completed ");
                    }
                    catch(OperationException e)
                    {
                        Trace.out("Failed to run the operation with exception " +e.getMessage());
                    }
                }
            });
       dynThread.start();
        boolean isDone = false;
        int loopcount = timeout;
        int startLoopCount = DEFAULT_START_TIMEOUT;
        ArrayList<String> finNodes = new ArrayList<String>();
        String exitVal = null;
        boolean isStarted = false;
        boolean isFailed = false;
        while(!isDone && loopcount > 0)
        {
            Trace.out("Inside iplsnr loop");
            Trace.out("loop count is " + loopcount);
            String msgstr = internalPlsnr.getMsgString();
            Trace.out("Message string recvd is " + msgstr);
            if(msgstr != null && msgstr.contains("STARTED"))
                isStarted = true;
            // Trips only when startLoopCount has dropped below zero, that is after more than
            // DEFAULT_START_TIMEOUT polls with no STARTED or EXITED message.
            if(!isStarted && startLoopCount < 0)
            {
                Trace.out("timed out waiting for detached process to start executing ...");
                // Cleanup happens before throwing; this timeout carries no per-node results.
                internalPlsnr.close();
                unRegister(rhpPlsnrRes, opUID);
                throw new DynamicCmdException(PrCrMsgID.EXECUTION_TIMEDOUT_EXCEPTION);
            }
            if(msgstr != null && msgstr.contains("EXITED"))
            {
                // Fields are read as node:ignored:exit triples. For "n1:a:0:n2:b:3", six fields
                // give iter 2, so n1 exits 0 and n2 exits 3, which sets isFailed.
                String[] msgArr = msgstr.split(String.valueOf(':'));
                int iter = 1;
                if(msgArr != null && msgArr.length > 3)
                {
                    iter = msgArr.length / 3; // o based indexing for jump by 3
                    Trace.out("we contain result for " + iter + " nodes");
                }
                for(int i=0;i < iter*3;i+=3)
                {
                    Trace.out("updating result for iter " + i);
                    String node = msgArr[i].toLowerCase(Locale.ENGLISH);
                    exitVal = msgArr[i+2];
                    if(!("0").equals(exitVal))
                        isFailed = true;
                    Trace.out("exitVal of detached proc on node %s is %s", node, exitVal);
                    NativeResult nr = new NativeResult();
                    // The call itself is recorded as successful, and the process exit code goes in
                    // the OS error code.
                    nr.setBooleanResult(true);
                    nr.setStatus(true);
                    nr.setOSErrCode(Integer.parseInt(exitVal));
                    resMap.put(node, nr);
                    finNodes.add(node);
                }
                // Reported names and the requested names are both lowercased before this match,
                // so nodes passed in with upper-case letters still count as finished.
                isDone = finNodes.containsAll(nodeList);
                // EXITED also counts as started, so the start timeout cannot fire afterwards.
                isStarted = true;
            }
        Trace.out("decrementing wait loop for detached process");
        loopcount -=1;
        startLoopCount -= 1;
        try
        {
         Thread.sleep(1000);
        }
       catch(InterruptedException ie)
        {
            Trace.out("Got interrupted exception " + ie.getMessage());
            // Restores the interrupt flag and leaves the loop; the timeout check below then fires
            // unless all nodes have already reported.
            Thread.currentThread().interrupt();
            break;
        }
     }
    // Reached after every loop exit that does not throw, so the listener is always closed and
    // unregistered here.
    internalPlsnr.close();
    unRegister(rhpPlsnrRes, opUID);
    if(!isDone)
    {
        Trace.out("timed out waiting for detached process");
        // Carries the results gathered so far, which may cover only some of the nodes.
        throw new DynamicCmdException(PrCrMsgID.EXECUTION_TIMEDOUT_EXCEPTION, new Object[]{resMap});
    }
    if(isFailed)
    {
        Trace.out("detached process returned non-zero exit code");
        // Non-zero codes are reported only after every node has finished, with the full result
        // map.
        throw new CompositeOperationException(PrCrMsgID.EXECUTION_FAILED_EXCEPTION, resMap, new Object[]{});
    }
    }

    /* Removes the registration of the internal listener with the RHP progress listener, if made. */
    private void unRegister(RHPPLsnrRes rhpPlsnrRes, String opUID)
    {
        // Nothing to undo when the RHP resource was not used or no operation id was generated.
        if(rhpPlsnrRes == null || opUID == null)
            return;
        try
        {
            rhpPlsnrRes.unRegisterProgressListener(opUID);
        }
        catch (ProgressListenerException e)
        {
            // Only traced, so a failed unregister does not replace the command's own outcome.
            Trace.out("ProgressListenerException : %s", e.getMessage());
        }
    }

}
