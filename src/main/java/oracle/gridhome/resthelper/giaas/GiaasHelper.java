package oracle.gridhome.resthelper.giaas;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.resthelper.RestHttpMethodHelper;
import oracle.gridhome.resthelper.RestOperationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class GiaasHelper {
	private MessageBundle m_msgBndl = null;
	private static final String NEWLINE = System.getProperty("line.separator");
	public GiaasHelper (MessageBundle messageBundle ) {
		m_msgBndl = messageBundle;
	}

	/**
	 * This is a method which takes the host, the port and the entity object and
	 * schedules a GiaaS job based on the parameters provided.
	 * 
	 * @param host - The host on which giaas service runs
	 * @param port - The port on which the GiaaS service is listening
	 * @param entity - The object containing the details of the job to be submitted for the creation of GiaaS software.
	 * @return String job ID of the submitted job
	 * @throws GiaasOperationException
	 */
	public String scheduleGiaasJob(String host, String port,
			GiaasSubmitJobEntity entity) throws GiaasOperationException {

		GiaasCreateJobResponse responseObject = null;
		String jsonResponse = null;

		ObjectMapper mapper = new ObjectMapper();
		try {
			// Step 1 : convert the entity object to a json string
			String jsonInputString = mapper.writeValueAsString(entity);

			Trace.out("Input Json String to Giaas Service => " + jsonInputString);

			// Step 2 : Invoke the GiaaS Web Service for the given input
			jsonResponse = new RestHttpMethodHelper(m_msgBndl).callHttpPostMethod(
					generateGiaasRestURL(host, port), jsonInputString);

			Trace.out("Output JsonResponse from Giaas => " + jsonResponse);
			responseObject = mapper.readValue(jsonResponse,
					GiaasCreateJobResponse.class);

			if (responseObject.getStatus().equals(
					GiaasConstants.GiaasJobStatus.FAILED.toString())) {
				Object[] msgArgs = { responseObject.getMessage()};
				throw new GiaasValidationException(m_msgBndl.getMessage("1954", true, msgArgs));
		
			}
		} catch (JsonProcessingException e) {
			// The response could not be parsed as a job response; it is
			// expected to be an array of validation errors
			try {
				GiaasErrorResponse[] errors = mapper.readValue(
						jsonResponse,
						TypeFactory.defaultInstance().constructArrayType(
								GiaasErrorResponse.class));

				String validationErrors = "";
				for (GiaasErrorResponse error : errors) {
					Trace.out("Error from GIAAS server: "
							+ error.getErrorMessage());
					// Get the formatted error message for the error
					// based on the error type.
					if (error.getErrorTemplate().equals(
							GiaasConstants.GiaasValidation.VERSION_ERROR
									.toString())) {
						String errorMsg = m_msgBndl.getMessage("1949", true, new Object[]{entity.getBaseReleaseVersion()});
						validationErrors += errorMsg + NEWLINE;
					} else if (error.getErrorTemplate().equals(
							GiaasConstants.GiaasValidation.DB_PATCHES_ERROR
							.toString()) 
							|| error.getErrorTemplate().equals(
									GiaasConstants.GiaasValidation.GRID_PATCHES_ERROR.toString())){
		
						
						String errorMsg = m_msgBndl.getMessage("1951", true, new Object[]{(entity.getIsCreateDBGoldImage() ? entity.getDbOneOffPatches() : entity.getGridOneOffPatches())});
						validationErrors += errorMsg + NEWLINE;
					} else if (error.getErrorTemplate().equals(
							GiaasConstants.GiaasValidation.DB_PSU_ERROR
									.toString()) 
							|| error.getErrorTemplate().equals(
									GiaasConstants.GiaasValidation.GRID_PSU_ERROR
											.toString())) {

						String errorMsg = m_msgBndl.getMessage("1950", true, new Object[]{(entity.getIsCreateDBGoldImage() ? entity.getDbPSU() : entity.getGridPSU())});
						validationErrors += errorMsg + NEWLINE;
					} else {
						Object[] msgArgs = { error.getErrorMessage() };
						String errorMsg = m_msgBndl.getMessage("1954", true, msgArgs);
						validationErrors += errorMsg + NEWLINE;
					}
				}
				throw new GiaasValidationException(validationErrors);
			} catch (IOException e1) {
				Trace.out("%s: %s", e.getClass().getSimpleName(),
						e.getMessage());
				throw new GiaasOperationException(m_msgBndl.getMessage("1069", true, new Object[]{"GiaasH-scheduleGiaasJob-01"}));
			}
		} catch (RestOperationException e) {
			Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
			throw new GiaasOperationException(e.getMessage());
		} catch (IOException e) {
			Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
			throw new GiaasOperationException(m_msgBndl.getMessage("1069", true, new Object[]{"GiaasH-scheduleGiaasJob-02"}));
		}
		return responseObject.getJobId();
	}

	/**
	 * This is a method which takes the host, the port and the jobId and uses
	 * them for the rest invocation for the job status.
	 * 
	 * @param host
	 *            The host on which giaas service runs.
	 * @param port
	 *            The port on which the GiaaS service is listening.
	 * @param jobId
	 *            The Job Id for which the details are required
	 * @param entity
	 *            The submitted job entity, used for the user name
	 * @param imageTypeName
	 *            The image type whose download path is required
	 * @return The downladPath to the zip file to be deployed
	 * @throws GiaasOperationException
	 */
	public String getArchiveDownloadPath(String host, String port,
			String jobId, GiaasSubmitJobEntity entity, String imageTypeName)
			throws GiaasOperationException {

		String url = generateGiaasRestURL(host, port) + "/" + jobId
				+ "?username=" + getUserName(entity.getUserEmailId());
		Trace.out("Poll url is " + url);

		ObjectMapper mapper = new ObjectMapper();
		RestHttpMethodHelper restHelper = new RestHttpMethodHelper(m_msgBndl);
		GiaasJobIdResponse responseObject = null;
		String jobStatus = null;
		try {

			String jsonResponse = restHelper.callHttpGetMethod(url);
			Trace.out("Polling Json Response => " + jsonResponse);
			responseObject = mapper.readValue(jsonResponse,
					GiaasJobIdResponse.class);

		} catch (RestOperationException e) {
			Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
			throw new GiaasOperationException(e.getMessage());
		} catch (IOException e) {
			Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
			throw new GiaasOperationException(m_msgBndl.getMessage("1069", true, new Object[]{"GiaasH-getArchiveDownloadPath-01"}));
		}
		String downloadPath = null;

		if (imageTypeName.equals(BaseImageType.ORACLEGISOFTWARE.toString())) {

			downloadPath = ((Download) responseObject.getStatusObject().getDownloads()
					.get(0)).getGrid();

		} else if (imageTypeName.equals(BaseImageType.ORACLEDBSOFTWARE.toString())) {

			downloadPath = ((Download) responseObject.getStatusObject().getDownloads()
					.get(0)).getDb();
		}
		return downloadPath;
	}

	/**
	 * This is a helper function used to fetch the URL and store the file locally.
	 * 
	 * @param urlString - The URL which is to be downloaded and stored locally.
	 * @return The downloaded path to the file.
	 * @throws GiaasOperationException
	 */
	public String downloadGiaasZip(String urlString)
			throws GiaasOperationException {

		Trace.out("download link is " + urlString);

		String[] parsed = urlString.split("/");

		int length = parsed.length;
		String targetDirectory = "/tmp/";
		String fileName = null;
		String downloadPath = null;

		try {

			fileName = parsed[length - 1];
			downloadPath = targetDirectory + fileName;

			URL url = new URL(urlString);
			Path targetPath = new File(downloadPath).toPath();
			try (InputStream in = url.openStream()) {
				Files.copy(in, targetPath,
						StandardCopyOption.REPLACE_EXISTING);
			}

		} catch (ArrayIndexOutOfBoundsException e) {
			Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
			throw new GiaasOperationException(m_msgBndl.getMessage("1069", true, new Object[]{"GiaasH-downloadGiaasZip-01"}));
		} catch (SecurityException | IOException e) {
			// Not able to fetch the URL or write the file to the target directory
			Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
			throw new GiaasOperationException(m_msgBndl.getMessage("1953", true, new Object[]{ fileName, targetDirectory}));
		}

		return downloadPath;
	}

	/**
	 * This is a helper method which is used to generate the GIAAS Jobs
	 * Creation/Polling URL
	 * 
	 * @param host
	 *            The host IP on which the GIAAS service runs
	 * @param port
	 *            The port of the GIAAS service
	 * @return The GIAAS jobs URL
	 */
	private String generateGiaasRestURL(String host, String port) {
		return "http://" + host + ":" + port + "/goldimages/jobs";
	}

	private String getUserName(String emailId) {
		return emailId.split("@")[0];
	}

}
