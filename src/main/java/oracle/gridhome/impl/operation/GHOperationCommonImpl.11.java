package oracle.gridhome.impl.operation;

import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.apis.actions.job.JobErrorDetails;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.container.GHException;
import oracle.gridhome.operation.AuditOperation;
import oracle.gridhome.operation.GHOperationCommon;
import oracle.gridhome.operation.ImageTypeOperation;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.operation.UserActionOperation;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Implements the common operations by handing each request to an operation object built by
 * OperationFactory. Also holds helpers that call remote servers, peer servers and clients through
 * proxies, and helpers that write action results to files.
 */
public class GHOperationCommonImpl implements GHOperationCommon
{
   /**
    * Maps a message facility prefix found in action output to the mixed-case name used to load its
    * message bundle and to build its ID class name.
    */
   public static enum FacilityEnum
   {
      PRGO("PrGo"),
      PRGZ("PrGz"),
      PRGH("PrGh"),
      PRGP("PrGp"),
      PRGR("PrGr"),
      PRGT("PrGt"),
      PRGC("PrGc"),
      PRGD("PrGd"),
      PRGG("PrGg");

      private String m_value;

      private FacilityEnum( String value )
      {
         this.m_value = value;
      }

      public String getValue( )
      {
         return this.m_value;
      }

      // use this in place of valueOf.
      public static FacilityEnum getMember( String value )
      {
         // Matching ignores case, so "PRGO", "prgo" and "PrGo" all return PRGO, where valueOf
         // would accept only the exact constant name. An unknown prefix throws
         // EnumConstantNotPresentException, which writeToErrorMsgToFile catches so that it drops
         // only that entry.
         for ( FacilityEnum member : FacilityEnum.values( ) )
         {
            if ( member.getValue( ).equalsIgnoreCase( value ) )
               return member;
         }
         throw new EnumConstantNotPresentException( FacilityEnum.class, value );
      }
   }
   
   private MessageBundle m_msgBndl;

   /**
    * Scans the result output for message IDs, looks up the cause and action of each, and writes
    * them to file as a pretty-printed JSON array. A null output writes nothing. The file is
    * written only when at least one entry resolves, and it is replaced rather than appended to.
    */
   private void writeToErrorMsgToFile( GridHomeActionResult result, String file ) throws GridHomeActionException
   {
      try
      {
         String res = result.getAllOutputs( );
         
         if ( res != null )
         {
            // Matches an ID such as "PRGO-1234 : ". That is 3 to 4 non-space characters, a dash, 3
            // to 5 non-space characters, at most one whitespace, a colon, then one required
            // whitespace. "PRGO-1234:x" therefore does not match.
            String ERROR_MESSAGE_PATTERN = "(\\S{3,4}-\\S{3,5})\\s?:\\s";

            // Instantiate the pattern
            Pattern pattern = Pattern.compile( ERROR_MESSAGE_PATTERN );

            // Instantiate the matcher with input.
            Matcher matcher = pattern.matcher( res );
            
            // end holds where the previous match stopped. The text from there up to the next match
            // start is the message that follows the previous ID.
            int start= 0, end=0;
            List<String> id = new ArrayList<String>( );
            List<String> msg = new ArrayList<String>( );
            while ( matcher.find( ) )
            {
               String ida = matcher.group( 0 );
               id.add( ida );
               start = matcher.start( );
               // A gap is kept only when it is non-empty. Text before the first ID becomes the
               // first message, and two adjacent IDs add no message between them.
               if(matcher.start() > end) {
                  msg.add(res.substring( end, start ));
                  }
               end = matcher.end( );
            }
            // add the last string 
            msg.add( res.substring( end ) );
               
            List<JobErrorDetails> errorList = new ArrayList<JobErrorDetails>( );
               
            // IDs and messages are paired by position, so ID i takes message i. The pairs line up
            // when the output starts with an ID and every ID is followed by some text.
            for ( int i = 0; i<id.size(); i++ )
            {
               // Worked example: the match "PRGO-1234 : " gives errorID "PRGO-1234 " with its
               // trailing space kept, facility "PRGO" and key "1234".
               String errorID = id.get(i).split( ":" )[0];
               String message = msg.get(i);
               Trace.out( "errorID : " + errorID );
               String facility = errorID.split( "-" )[0];
               String key = errorID.split( "-" )[1].trim( );
               Trace.out( "key  : " + key );
               String mesgBundleFacility = null;
               String cause = null;
               String action = null;
               try
               {
                  // Turns the upper-case prefix from the output into the bundle name, for example
                  // "PRGO" into "PrGo".
                  mesgBundleFacility = FacilityEnum.getMember( facility.trim( ) ).getValue( );
                  if ( mesgBundleFacility != null )
                  {
                     Trace.out( "facility : " + mesgBundleFacility );
                     MessageBundle msgBndl = MessageBundle.getMessageBundle( mesgBundleFacility );
                     // For example, "PrGo" gives the class name "<bundle package>.PrGoMsgID".
                     String errorIDClassStr = msgBndl.getPackageName( ) + "." + mesgBundleFacility + "MsgID";

                     Trace.out( "errorIDClassStr : " + errorIDClassStr );
                     Class errorIDClass = Class.forName( errorIDClassStr );
                     // When the ID class is an enum, its bundle is keyed by constant name. The key
                     // is therefore mapped back to the first constant whose getID equals it. When
                     // the class is not an enum, the key itself is used for the lookup.
                     if ( errorIDClass.isEnum( ) )
                     {
                        Object[] myEnumConstants = errorIDClass.getEnumConstants( );
                        for ( Object obj : myEnumConstants )
                        {
                           Class<?> clzz = obj.getClass( );
                           // A null parameter list here means the method takes no parameters.
                           Method getIDMethod = clzz.getMethod( "getID", null );
                           Method nameMethod = clzz.getMethod( "name", null );

                           String value = (String) getIDMethod.invoke( obj, null );
                           String name = (String) nameMethod.invoke( obj, null );

                           if ( value.equals( key ) )
                           {
                              action = msgBndl.getAction( name, false );
                              cause = msgBndl.getCause( name, false );
                              break;
                           }
                        }
                     }
                     else
                     {
                        cause = msgBndl.getCause( key, false );
                        action = msgBndl.getAction( key, false );
                     }
                     // Output text is wrapped with newlines and runs of nine spaces. Removing both
                     // joins it onto one line, so "a\n         b" becomes "a b".
                     message = message.replace( "\n", "" ).replace( "         ", " " );
                     cause = cause.replace( "\n", "" ).replace( "         ", " " );
                     action = action.replace( "\n", "" ).replace( "         ", " " );
                     // The ID is put in front so that each JSON entry reads the same as the
                     // original output line.
                     message = errorID + " : " + message;

                     JobErrorDetails joberrDetails = new JobErrorDetails( message, errorID, cause, action );
                     Trace.out( "details: " + joberrDetails );
                     errorList.add( joberrDetails );
                  }
               }
               catch ( EnumConstantNotPresentException | ClassNotFoundException | NoSuchMethodException
                     |InvocationTargetException| IllegalAccessException e )
               {
                  // Only this ID is skipped; the loop goes on with the remaining IDs.
                  Trace.out( "exception during retriving error details : " + e.getMessage( ) );
                  // this error is left out of the list
               }
            } // out of for
            Trace.out( "error list is : " + errorList );
            // With no resolved entries, any existing file is left as it was.
            if ( errorList != null && errorList.size( ) > 0 )
            {
               ObjectMapper mapper = new ObjectMapper();
               // writeValue replaces the whole content of the file with the list.
               mapper.writerWithDefaultPrettyPrinter().writeValue( Paths.get(file).toFile(), errorList );
            }
            
         }
      }
      catch ( FileNotFoundException e )
      {
         // Both file failures reach the caller as GridHomeActionException. FileNotFoundException
         // is a subclass of IOException, so this catch and the next one act the same way.
         throw new GridHomeActionException( e );
      }
      catch ( IOException e )
      {
         throw new GridHomeActionException( e );
      }
   }
   /**
    * Appends all outputs of result to file as they are, creating the file when it is missing.
    * Repeated calls add up, with no separator between them.
    */
   public void writeToResultFile( GridHomeActionResult result, String file ) throws GridHomeActionException
   {
      try
      {
         File outputFile = new File( file );
         if ( !outputFile.exists( ) )
            outputFile.createNewFile( );
         
         // The second argument selects append mode, so earlier content is kept.
         try (FileWriter fileWriter = new FileWriter( outputFile.getAbsoluteFile( ), true )) {
         // The buffered writer closes before the FileWriter, so buffered text is flushed before
         // the file is closed.
         try (BufferedWriter bufferedWriter = new BufferedWriter( fileWriter )) {
            Trace.out( "writeToResultFile Writing " + result + " to a file " + outputFile.getAbsoluteFile( ).getName( ) );
            bufferedWriter.write( result.getAllOutputs( ) );
         }
         }
      }
      catch ( FileNotFoundException e )
      {
         throw new GridHomeActionException( e );
      }
      catch ( IOException e )
      {
         throw new GridHomeActionException( e );
      }
   }

   /**
    * Every operation method follows the same pattern. It builds a fresh factory from this object
    * and m_msgBndl, then runs one action. GHCommonException and OperationException come back as
    * the string from genExceptionOutput carrying the error message, so callers must inspect the
    * returned text; only GHException is thrown.
    */
   @Override
   public String addUserAction( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         UserActionOperation uaOp = opFact.getUserActionOperation( params, args );
         return uaOp.add( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
   }

   @Override
   public String modifyUserAction( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         UserActionOperation uaOp = opFact.getUserActionOperation( params, args );
         return uaOp.modify( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
   }

   @Override
   public String queryUserAction( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         UserActionOperation uaOp = opFact.getUserActionOperation( params, args );
         return uaOp.query( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
   }

   @Override
   public String deleteUserAction( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         UserActionOperation uaOp = opFact.getUserActionOperation( params, args );
         return uaOp.delete( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
   }

   @Override
   public String addImageType( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         ImageTypeOperation itOp = opFact.getImageTypeOperation( params, args );
         return itOp.add( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
   }

   @Override
   public String modifyImageType( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         ImageTypeOperation itOp = opFact.getImageTypeOperation( params, args );
         return itOp.modify( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
   }

   @Override
   public String queryImageType( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         ImageTypeOperation itOp = opFact.getImageTypeOperation( params, args );
         return itOp.query( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
   }

   @Override
   public String allowImageType( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         ImageTypeOperation itOp = opFact.getImageTypeOperation( params, args );
         return itOp.allow( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
   }

   @Override
   public String disallowImageType( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         ImageTypeOperation itOp = opFact.getImageTypeOperation( params, args );
         return itOp.disallow( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
   }

   @Override
   public String deleteImageType( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         ImageTypeOperation itOp = opFact.getImageTypeOperation( params, args );
         return itOp.delete( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
   }

   @Override
   public String queryAudit( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         AuditOperation auditOp = opFact.getAuditOperation( params, args );
         return auditOp.query( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
   }

   @Override
   public String deleteAudit( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         AuditOperation auditOp = opFact.getAuditOperation( params, args );
         return auditOp.delete( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
  }

   @Override
   public String modifyAudit( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         AuditOperation auditOp = opFact.getAuditOperation( params, args );
         return auditOp.modify( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
  }

   @Override
   public String writeRecord( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         // writeRecord exists on AuditOperationImpl only. If the factory returns any other
         // AuditOperation, this cast throws ClassCastException.
         AuditOperationImpl auditOp = (AuditOperationImpl)opFact.getAuditOperation( params, args );
         return auditOp.writeRecord( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
   }

   /**
    * Runs a server method with two string arguments. A connect or call failure is wrapped with
    * INVOKE_RHPS_FAILED and thrown from closeServerProxy in finally. A close failure after a
    * successful call is thrown as well, and the returned value is lost.
    */
   protected String invokeRHPS( String params, String args, ServerProxy.ServerMethod method ) throws OperationException
   {
      ServerProxy proxy = null;
      OperationException oe = null;
      try
      {
         proxy = connect( );
         // The type names must match the arguments position by position, because they select the
         // remote method signature.
         String retVal = proxy.invokeAction( method.toString( ), new Object[] { params, args },
               new String[] { "java.lang.String", "java.lang.String" } );
         return retVal;
      }
      catch ( GridHomeClientException | OperationException e )
      {
         Trace.out( 15, "%s while invoking %s: %s",
               new Object[] { e.getClass( ).getSimpleName( ), method.toString( ), e.getMessage( ) } );
         oe = new OperationException( PrCgMsgID.INVOKE_RHPS_FAILED, e );
      }
      finally
      {
         closeServerProxy( proxy, oe );
      }
      // Whenever the catch runs, oe is set and closeServerProxy throws, so this line is not
      // reached. Java still requires a return here.
      return null;
   }

   /**
    * Same as the two-argument form, with arg passed as a third string.
    */
   protected String invokeRHPS( String params, String args, ServerProxy.ServerMethod method, String arg ) throws OperationException
   {
      ServerProxy proxy = null;
      OperationException oe = null;
      try
      {
         proxy = connect( );
         String retVal = proxy.invokeAction( method.toString( ), new Object[] { params, args, arg },
               new String[] { "java.lang.String", "java.lang.String", "java.lang.String" } );
         return retVal;
      }
      catch ( GridHomeClientException | OperationException e )
      {
         Trace.out( 15, "%s while invoking %s: %s",
               new Object[] { e.getClass( ).getSimpleName( ), method.toString( ), e.getMessage( ) } );
         oe = new OperationException( PrCgMsgID.INVOKE_RHPS_FAILED, e );
      }
      finally
      {
         closeServerProxy( proxy, oe );
      }
      return null;
   }

   /**
    * Runs a method on the named peer server. Only OperationException is caught here, and it is
    * wrapped with INVOKE_RHPC_FAILED.
    */
   protected String invokePeerRHPS( String params, String args, String peerServerName, PeerServerProxy.PeerServerMethod method ) throws OperationException
   {
      PeerServerProxy proxy = null;
      OperationException oe = null;
      try
      {
         proxy = connectPeerRHPS( peerServerName );
         Trace.out( " method is " + method.toString( ) );
         String retVal = proxy.invokeAction( method.toString( ), new Object[] { params, args },
               new String[] { "java.lang.String", "java.lang.String" } );
         return retVal;
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception while invoking %s: %s", new Object[] { method.toString( ), e.getMessage( ) } );
         oe = new OperationException( PrCgMsgID.INVOKE_RHPC_FAILED, e );
      }
      finally
      {
         closePeerServerProxy( proxy, oe );
      }
      return null;
   }

   /**
    * Same as the form above, for remote method names.
    */
   protected String invokePeerRHPS(String params, String args, String peerServerName, RemoteProxy.RemoteMethod method) throws OperationException
        {
         PeerServerProxy proxy = null;
         OperationException oe = null;
         try
         {
            proxy = connectPeerRHPS( peerServerName );
            String retVal = proxy.invokeAction( method.toString( ), new Object[] { params, args },
                  new String[] { "java.lang.String", "java.lang.String" } );
            return retVal;
         }
         catch ( OperationException e )
         {
            Trace.out( 15, "Operation exception while invoking %s: %s", new Object[] { method.toString( ), e.getMessage( ) } );
            oe = new OperationException( PrCgMsgID.INVOKE_RHPC_FAILED, e);
         }
         finally
         {
            closePeerServerProxy( proxy, oe );
         }
         return null;
        }
   /**
    * Runs a client method on the client named ghcName. Failures are wrapped with
    * INVOKE_RHPC_FAILED and thrown from closeClientProxy.
    */
   protected String invokeRHPC( String params, String args, String ghcName, ClientProxy.ClientMethod method ) throws OperationException
   {
      ClientProxy proxy = null;
      OperationException oe = null;
      try
      {
         proxy = connectGHC( ghcName );
         String retVal = proxy.invokeAction( method.toString( ), new Object[] { params, args },
               new String[] { "java.lang.String", "java.lang.String" } );
         return retVal;
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception while invoking %s: %s", new Object[] { method.toString( ), e.getMessage( ) } );
         oe = new OperationException( PrCgMsgID.INVOKE_RHPC_FAILED, e );
      }
      finally
      {
         closeClientProxy( proxy, oe );
      }
      return null;
   }

   /**
    * Same as the form above, for remote method names.
    */
   protected String invokeRHPC( String params, String args, String ghcName, RemoteProxy.RemoteMethod method ) throws OperationException
   {
      ClientProxy proxy = null;
      OperationException oe = null;
      try
      {
         proxy = connectGHC( ghcName );
         String retVal = proxy.invokeAction( method.toString( ), new Object[] { params, args },
               new String[] { "java.lang.String", "java.lang.String" } );
         return retVal;
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception while invoking %s: %s", new Object[] { method.toString( ), e.getMessage( ) } );
         oe = new OperationException( PrCgMsgID.INVOKE_RHPC_FAILED, e );
      }
      finally
      {
         closeClientProxy( proxy, oe );
      }
      return null;
   }

   /**
    * Same as the two-argument client form, with arg passed as a third string.
    */
   protected String invokeRHPC( String params, String args, String ghcName, ClientProxy.ClientMethod method, String arg )
         throws OperationException
   {
      ClientProxy proxy = null;
      OperationException oe = null;
      try
      {
         proxy = connectGHC( ghcName );
         String retVal = proxy.invokeAction( method.toString( ), new Object[] { params, args, arg },
               new String[] { "java.lang.String", "java.lang.String", "java.lang.String" } );
         return retVal;
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception while invoking %s: %s", new Object[] { method.toString( ), e.getMessage( ) } );
         oe = new OperationException( PrCgMsgID.INVOKE_RHPC_FAILED, e );
      }
      finally
      {
         closeClientProxy( proxy, oe );
      }
      return null;
   }


   /**
    * Closes the proxy if there is one, then throws any pending error. If the close fails with
    * nothing pending, the close failure is thrown. If both fail, the new exception carries the
    * close message and keeps the original failure as its cause. A null proxy skips the close but
    * still throws oe.
    */
   public void closeServerProxy( ServerProxy proxy, OperationException oe ) throws OperationException
   {
      if ( proxy != null )
      {
         try
         {
            proxy.close( );
         }
         catch ( OperationException e )
         {
            Trace.out( 15, "Operation exception: %s", new Object[] { e.getMessage( ) } );
            OperationException aux = new OperationException( PrCgMsgID.CLOSE_PROXY_FAILED, e );
            if ( oe == null )
               oe = aux;
            else oe = new OperationException( aux.getMessage( ), oe );
         }
      }
      if ( oe != null )
         throw oe;
   }

   /**
    * Same rules as closeServerProxy, for client proxies.
    */
   public void closeClientProxy( ClientProxy proxy, OperationException oe ) throws OperationException
   {
      if ( proxy != null )
      {
         try
         {
            proxy.close( );
         }
         catch ( OperationException e )
         {
            Trace.out( 15, "Operation exception: %s", new Object[] { e.getMessage( ) } );
            OperationException aux = new OperationException( PrCgMsgID.CLOSE_PROXY_FAILED, e );
            if ( oe == null )
               oe = aux;
            else oe = new OperationException( aux.getMessage( ), oe );
         }
      }
      if ( oe != null )
         throw oe;
   }

   /**
    * Same rules as closeServerProxy, for peer server proxies.
    */
   public void closePeerServerProxy( PeerServerProxy proxy, OperationException oe ) throws OperationException
   {
      if ( proxy != null )
      {
         try
         {
            proxy.close( );
         }
         catch ( OperationException e )
         {
            Trace.out( 15, "Operation exception: %s", new Object[] { e.getMessage( ) } );
            OperationException aux = new OperationException( PrCgMsgID.CLOSE_PROXY_FAILED, e );
            if ( oe == null )
               oe = aux;
            else oe = new OperationException( aux.getMessage( ), oe );
         }
      }
      if ( oe != null )
         throw oe;
   }
}
