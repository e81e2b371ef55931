/*
 * Acts as a client for a remote patch-planning web service. It registers credentials to get an API
 * key, removes that registration, sends signed status and recommendation requests, and polls the
 * status of a request. The register call sends the credentials as XML and needs no signature. The
 * other three calls sign a "METHOD|apiKey|millis|" prefix with the caller's RSA private key,
 * adding the JSON body for status requests, and send the signature and the same millis in headers.
 * Each call builds a new HttpClient through getHttpClient and sends through submitRequest, which
 * retries transport failures. Checked failures are wrapped in SoftwareHomeException.
 */
package oracle.gridhome.impl.swhome;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.util.CryptoUtil;
import oracle.cluster.util.CryptoUtilException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.PatchPlannerSoftware;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.trace.Trace;

public class PatchPlannerSoftwareImpl implements PatchPlannerSoftware {

	/**
	 * Progress sink given at construction; none of the methods shown here read it.
	 */
	private ProgressListener m_plistener;
	/**
	 * Proxy settings. getHttpClient uses a proxy only when the server name is non-empty and the
	 * port parses to a number above zero.
	 */
	private String m_proxyServer;
	private String m_proxyPort;
	private String m_proxyUser;
	/**
	 * When m_isRHPS is true this password is held encrypted and is decrypted each time an HTTP
	 * client is built.
	 */
	private String m_proxyUserPwd;
	/**
	 * Selects whether incoming passwords (registration and proxy) are encrypted and must be
	 * decrypted with the grid home server's key before use.
	 */
	private boolean m_isRHPS;
	/**
	 * Default service base URL; the full constructor replaces it only with a non-null, non-empty
	 * value. Each request path is appended to it.
	 */
	private String m_endpointUrl = "https://transport.oracle.com";
	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully built object to
	 * other threads.
	 */
	private static volatile PatchPlannerSoftwareImpl instance = null;
	/**
	 * Separator for both patch-list arguments of getSoftwareStatusAndRecommendation.
	 */
	protected static final String COMMA = ",";

    /**
     * XML body for registration. register escapes every %s value except the fixed tool name before
     * formatting, so user input cannot break the element structure.
     */
    private static final String registrationPayloadTemplate = """
        <?xml version="1.0" encoding="UTF-8" ?>
        <registration>
            <username>%s</username>
            <password>%s</password>
            <publicKey>%s</publicKey>
            <toolName>%s</toolName>
            <csi>%s</csi>
        </registration>
        """;

    /**
     * JSON body used when a download is requested. It takes 12 placeholders in this order:
     * language, country, four policy values, home version, home type, installed patches,
     * additional patches, id and goldImage. The two patch placeholders are filled with pre-built
     * object lists, not quoted strings.
     */
    private static final String recommendationPayloadTemplate = """
        {
                "requestType": "SoftwareGetStatusAndRecommendation",
            "locale": {
                "langCode": "%s",
                "countryCode": "%s"
            },
                "globalElement": {
                    "systemInfo": {
                        "platform": "226"
                    },
                    "policy": {
                        "updateLag": "%s",
                        "applyFrequency": "%s",
                         "notificationLevel": "%s",
                         "recommendationArea": "%s"
                    }
                },
                "requestElement": [
                    {
                        "systemInfo": {
                            "platform": "226"
                        },
                        "installedSoftwareInfo": {
                            "version": "%s",
                            "type": "%s"
                            \s
                        },
                    "patchList": {
                        "installedPatches": [
                            %s
                        ],
                        "additionalRequestedPatches": [
                            %s
                        ]
                    },
                        "id": "%s",
                        "goldImage": "%s"
                    }
                ]
        }""";
    /**
     * Same shape as recommendationPayloadTemplate but with a different requestType and no
     * goldImage, so it takes 11 placeholders. Unlike the other templates it is an instance field.
     */
    String softwareGetStatusPayload = """
        {
            "requestType": "SoftwareGetStatus",
            "locale": {
                "langCode": "%s",
                "countryCode": "%s"
            },
            "globalElement": {
                "systemInfo": {
                    "platform": "226"
                },
                "policy": {
                    "updateLag": "%s",
                        "applyFrequency": "%s",
                         "notificationLevel": "%s",
                         "recommendationArea": "%s"
                }
            },
            "requestElement": [
                {
                    "systemInfo": {
                        "platform": "226"
                    },
                    "installedSoftwareInfo": {
                        "version": "%s",
                        "type": "%s"
                    },
                    "patchList": {
                        "installedPatches": [
                            %s
                        ],
                        "additionalRequestedPatches": [
                            %s
                        ]
                    },
                    "id": "%s"
                }
            ]
        }""";

	/**
	 * Separator placed after each part of the signed request prefix, including the last one.
	 */
	private static final char REQUEST_SEPERATOR = '|';

	/**
	 * Replaces "&" first so that the ampersands added by the later replacements are not escaped a
	 * second time. Null passes through, and String.format then renders it as "null".
	 */
	private static String xmlEscape(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	/**
	 * Leaves every proxy field null and keeps the default endpoint, so getHttpClient builds a
	 * direct, non-proxied client and no password decryption takes place.
	 */
	public PatchPlannerSoftwareImpl(ProgressListener m_plsnr) {
		this.m_plistener = m_plsnr;
	}

	public PatchPlannerSoftwareImpl(ProgressListener m_plsnr, String proxyServer, String proxyPort, String proxyUser,
			String proxyUserPwd, boolean isRHPS, String endpointUrl) {
		this.m_plistener = m_plsnr;
		this.m_proxyServer = proxyServer;
		this.m_proxyPort = proxyPort;
		this.m_proxyUser = proxyUser;
		this.m_proxyUserPwd = proxyUserPwd;
		this.m_isRHPS = isRHPS;
		if (endpointUrl != null && !endpointUrl.isEmpty()) {
			this.m_endpointUrl = endpointUrl;
		}
	}

	/**
	 * Lazy singleton. Only the first call's arguments are used; any later call returns that same
	 * instance and ignores its own arguments, including a different endpoint or proxy.
	 */
	public static PatchPlannerSoftwareImpl getInstance(ProgressListener m_plsnr, String proxyServer, String proxyPort,
			String proxyUser, String proxyUserPwd, boolean isGHS, String endpointUrl) {
		if (instance == null) {
			synchronized (PatchPlannerSoftwareImpl.class) {
				if (instance == null) {
					instance = new PatchPlannerSoftwareImpl(m_plsnr, proxyServer, proxyPort, proxyUser, proxyUserPwd,
							isGHS, endpointUrl);
				}
			}
		}

		return instance;
	}

	@Override
	public String register(String userName, String password, String publicKey, String csi) throws SoftwareHomeException {

		Trace.out("Start of registerAPI ...");

		String encryptKey;
		// In RHPS mode the caller passes the password encrypted. It is decrypted here, before
		// escaping, so the service receives the plain value.
		if (m_isRHPS) {
			try {
				encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
				CryptoUtil cu = new CryptoUtil();
				if (password != null) {
					password = cu.getDecryptedPassword(encryptKey, password);
				}
			} catch (SoftwareModuleException | NotExistsException | CryptoUtilException e) {
				Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
				throw new SoftwareHomeException(e);
			}
		}

		// The tool name is a fixed literal and is the only value not escaped.
		String registrationPayload = String.format(registrationPayloadTemplate, xmlEscape(userName),
				xmlEscape(password), xmlEscape(publicKey), "PatchPlanner", xmlEscape(csi));

		String registrationURL = m_endpointUrl + "/v1/patchplanner/registration";

		HttpClient client = getHttpClient();

		HttpRequest request = HttpRequest.newBuilder().uri(URI.create(registrationURL))
				.POST(HttpRequest.BodyPublishers.ofString(registrationPayload)).header("Content-Type", "application/xml;charset=UTF-8")
				.header("Accept", "application/xml").build();

		HttpResponse<String> response = submitRequest(client, request);

		// Only 200 yields a key. 401 and 503 map to their own messages, and any other status is
		// reported together with its code and body.
		if (response.statusCode() == 200) {
			// The reluctant group takes the text up to the first closing tag. The first match
			// wins, and its content is returned as raw text without XML unescaping.
			Pattern pattern = Pattern.compile("<apiKey>(.*?)</apiKey>");

			Matcher matcher = pattern.matcher(response.body());

			if (matcher.find()) {
				String apiKey = matcher.group(1);
				return apiKey;
			} else {
				throw new SoftwareHomeException(PrGhMsgID.PATCH_PLANNER_APIKEY_MISSING, response.body());
			}
		} else if (response.statusCode() == 401) {
			throw new SoftwareHomeException(PrGhMsgID.PATCH_PLANNER_UNAUTHORISED_ACCESS);
		} else if (response.statusCode() == 503) {
			throw new SoftwareHomeException(PrGhMsgID.PATCH_PLANNER_SERVICE_UNAVAILABLE);
		} else {
			throw new SoftwareHomeException(PrGhMsgID.PATCH_PLANNER_REGISTRATION_FAILED, response.statusCode(),
					response.body());
		}
	}

	/**
	 * Retries only on exceptions thrown by send, with up to 3 attempts and a one-second pause
	 * between them. Example: two IOExceptions followed by a success cost about 2 seconds. Any HTTP
	 * response, including 4xx or 5xx, comes back on the first try and callers must check the
	 * status. An InterruptedException is handled like an I/O failure and retried.
	 */
	private HttpResponse<String> submitRequest(HttpClient client, HttpRequest request)
			throws SoftwareHomeException {
		final int maxAttempts = 3;
		int attempt = 0;

		while (true) {
			attempt++;
			try {
				HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
				return response; // Return the response on success
			} catch (IOException | InterruptedException e) {
				Trace.out("Attempt " + attempt + " failed: " + e.getMessage());

				if (attempt >= maxAttempts) {
					Trace.out("All retry attempts failed.");
					throw new SoftwareHomeException(e);
				}

				try {
					Thread.sleep(1000); // Backoff before retrying
				} catch (InterruptedException ie) {
					throw new SoftwareHomeException(ie);
				}
			}
		}
	}

	/**
	 * Deletes the registration tied to apiKey. The request carries no body, so the signature
	 * covers only the "DELETE|apiKey|millis|" prefix. On a 200 response it returns the generic
	 * success output, and any other status throws with the code and body.
	 */
	@Override
	public String unregister(String apiKey, PrivateKey key) throws SoftwareHomeException {

		Trace.out("Start of unregister ...");

		try {

			String registrationURL = m_endpointUrl + "/v1/patchplanner/registration";

			URL url = URI.create(registrationURL).toURL();

			// Creating timestamp
			Long timeInMillis = System.currentTimeMillis();

			// Creating prefix string
			String prefix = getRequestPrefix("UNREGISTER", apiKey, timeInMillis);

			// Generating signature
			String signature = generateSignature(key, prefix.getBytes(StandardCharsets.UTF_8), new byte[0]);

			// The date header must hold the same millis value that was signed into the prefix,
			// because the server can only check the signature by rebuilding that prefix.
			HttpRequest request = HttpRequest.newBuilder().uri(url.toURI()).DELETE()
					.header("Authorization", "oracle-dts-signed " + apiKey + " " + signature)
					.header("date", Long.toString(timeInMillis)).build();
			
			HttpClient client = getHttpClient();
			
			HttpResponse<String> response = submitRequest(client, request);

			if (response.statusCode() != 200) {
				Trace.out("patch planner unregistration failed");
				throw new SoftwareHomeException(PrGhMsgID.PATCH_PLANNER_UNREGISTRATION_FAILED, response.statusCode(),
						response.body());
			}
			Trace.out("patch planner unregistration is successful");
		} catch (URISyntaxException | IOException e) {
			Trace.out(15, "%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
			throw new SoftwareHomeException(e);
		}
		return GridHomeActionResult.genSuccessOutput(new String[0]);
	}

	/**
	 * Maps the logical operation to the HTTP method the server expects in the signed text.
	 * Example: ("STATUS", "abc", 1000) gives "POST|abc|1000|". An unknown operation adds no method
	 * and gives "|abc|1000|".
	 */
	private String getRequestPrefix(String operation, String apiKey, Long timeInMillis) {
		StringBuilder prefix = new StringBuilder();

		switch (operation) {
		case "UNREGISTER":
			prefix.append("DELETE");
			break;
		case "STATUS":
			prefix.append("POST");
			break;
		case "REQUEST":
			prefix.append("GET");
			break;
		default:
			break;
		}

		prefix.append(REQUEST_SEPERATOR);
		prefix.append(apiKey).append(REQUEST_SEPERATOR);
		prefix.append(timeInMillis).append(REQUEST_SEPERATOR);
		return prefix.toString();
	}

	/**
	 * Signs the prefix bytes and then the payload bytes with SHA-512/RSA, so the server must
	 * rebuild exactly this concatenation. A null payload signs the prefix alone, the same as an
	 * empty array. Any line breaks are stripped from the Base64 result so it fits in one header
	 * value.
	 */
	private static String generateSignature(PrivateKey key, byte[] prefix, byte[] payload)
			throws SoftwareHomeException {
		try {
			Signature signature = Signature.getInstance("SHA512WithRSA");
			signature.initSign(key);
			signature.update(prefix);
			if (payload != null) {
				signature.update(payload, 0, payload.length);
			}
			return Base64.getEncoder().encodeToString(signature.sign()).replaceAll("\r?\n", "");
		} catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
			Trace.out(15, "%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
			throw new SoftwareHomeException(e);
		}
	}

	/**
	 * Builds, signs and POSTs a status request, using the download-and-recommend template only
	 * when isRequestDownload is true. It returns the raw response without checking the status
	 * code. Policy keys that are absent from policyMap stay empty strings; a null policyMap leads
	 * to a NullPointerException.
	 */
	@Override
	public HttpResponse<String> getSoftwareStatusAndRecommendation(String homeVersion, String homeType, String apiKey,
			PrivateKey privateKey, Map<String, String> policyMap, boolean isRequestDownload, String installedPatches,
			String userReqPatches) throws SoftwareHomeException {
		Trace.out("start of getSoftwareStatusAndRecommendation ...");
		HttpResponse<String> response = null;
		String updateLag = "";
		String applyFrequency = "";
		String notificationLevel = "";
		String recommendationArea = "";

		try {
			for (Map.Entry<String, String> entry : policyMap.entrySet()) {
				if (entry.getKey().equals("updateLag")) {
					updateLag = entry.getValue();
				} else if (entry.getKey().equals("applyFrequency")) {
					applyFrequency = entry.getValue();
				} else if (entry.getKey().equals("notificationLevel")) {
					notificationLevel = entry.getValue();
				} else if (entry.getKey().equals("recommendationArea")) {
					recommendationArea = entry.getValue();
				}
			}

			// Status and recommendation requests, and polling by getRequestStatus, share this base
			// path under the v2 API.
			String SERVICE_URI = m_endpointUrl + "/" + "v2" + "/"
					+ "patchplanner/requests";

			// Creating timestamp
			Long timeInMillis = System.currentTimeMillis();

			// Creating prefix string and payload
			String payload = "";

			// Getting the default locale
			Locale defaultLocale = Locale.getDefault();
			// The JVM default locale, not a parameter, supplies langCode and countryCode. A locale
			// with no country gives an empty countryCode.
			String languageCode = defaultLocale.getLanguage();
			String countryCode = defaultLocale.getCountry();

			// Form additionalRequestedPatches JSON array
			StringBuilder additionalRequestedPatchesJson = new StringBuilder("");
			// Each comma-separated value becomes a {"number": ...} object, with no trimming.
			// Example: "111,222" gives two objects joined by ",\n". Values are inserted unescaped.
			if (userReqPatches != null && !userReqPatches.isEmpty()) {
				String[] additionalRequestedPatchesData = userReqPatches.split(COMMA);
				for (int i = 0; i < additionalRequestedPatchesData.length; i++) {
					additionalRequestedPatchesJson.append("{\n").append("                \"number\": \"")
							.append(additionalRequestedPatchesData[i]).append("\"\n").append("            }");
					if (i < additionalRequestedPatchesData.length - 1) {
						additionalRequestedPatchesJson.append(",\n");
					}
				}
			}

			// Form installedPatches JSON array

			StringBuilder installedPatchesJson = new StringBuilder("");

			StringJoiner jsonJoiner = new StringJoiner(",\n");

			// Each comma-separated entry must be "number:upi". Entries with no colon, or with more
			// than one, are skipped without notice. Example: "123:45,678" gives only
			// {"number":"123","upi":"45"}.
			if (installedPatches != null && !installedPatches.isEmpty()) {
				String[] patchArray = installedPatches.split(COMMA);

				for (String patchUPIArray : patchArray) {
					String[] patchUPI = patchUPIArray.split(":");

					if (patchUPI.length == 2) {
						String patchJson = "{\n                \"number\": \"" + patchUPI[0]
								+ "\",\n                \"upi\": \"" + patchUPI[1] + "\"" + "\n            }";
						jsonJoiner.add(patchJson);
					}
				}
			}

			// With no installed patches this leaves only "\n", so the JSON array is empty.
			installedPatchesJson.append(jsonJoiner.toString()).append("\n");

			Trace.out("installed patches " + installedPatchesJson.toString());

			// Choose the payload template depending on whether a download is requested
			if (isRequestDownload) {
				// The request id is always "1". In this branch the boolean is formatted as "true"
				// for goldImage.
				payload = String.format(recommendationPayloadTemplate, languageCode, countryCode, updateLag,
						applyFrequency, notificationLevel, recommendationArea, homeVersion, homeType,
						installedPatchesJson.toString(), additionalRequestedPatchesJson.toString(), "1",
						isRequestDownload);
			} else {
				payload = String.format(softwareGetStatusPayload, languageCode, countryCode, updateLag, applyFrequency,
						notificationLevel, recommendationArea, homeVersion, homeType,
						installedPatchesJson.toString(), additionalRequestedPatchesJson.toString(), "1");
			}

			// Drops notificationLevel or recommendationArea when its value is empty, along with
			// its comma. Example: a notificationLevel of "x" and an empty recommendationArea give
			// "notificationLevel": "x", followed by the closing brace.
			payload = payload.replaceAll("\"(notificationLevel|recommendationArea)\"\\s*:\\s*\"\"\\s*,?", "");
			// Removes any comma left just before "}" or "]", such as the one after "x" above, so
			// the JSON stays valid.
			payload = payload.replaceAll(",\\s*([}\\]])", "$1");
			Trace.out("payload is :" + payload);

			// The payload must not change after this point, because the signature covers its exact
			// UTF-8 bytes.
			String prefix = getRequestPrefix("STATUS", apiKey, timeInMillis);

			// Generate the signature
			String signature = generateSignature(privateKey, prefix.getBytes(StandardCharsets.UTF_8),
					payload.getBytes(StandardCharsets.UTF_8));

			HttpClient client = getHttpClient();

			URL url = URI.create(SERVICE_URI).toURL();

			// Build the HTTP request
			HttpRequest request = HttpRequest.newBuilder().uri(url.toURI())
					.POST(HttpRequest.BodyPublishers.ofString(payload)).header("Content-Type", "application/json")
					.header("Accept", "application/json")
					.header("Authorization", "oracle-dts-signed " + apiKey + " " + signature)
					.header("date", Long.toString(timeInMillis)).build();

			response = submitRequest(client, request);
		} catch (URISyntaxException | IOException e) {
			Trace.out(15, "%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
			throw new SoftwareHomeException(e);
		}
		return response;
	}

	/**
	 * Polls a request created by getSoftwareStatusAndRecommendation by sending a GET to the
	 * requests path followed by the request id. The signature covers only the "GET|apiKey|millis|"
	 * prefix because there is no body. The response comes back unchecked.
	 */
	@Override
	public HttpResponse<String> getRequestStatus(String requestID, String apiKey, PrivateKey privateKey)
			throws SoftwareHomeException {

		Trace.out("start of getRequestStatus ...");

		try {

			String SERVICE_URI = this.m_endpointUrl + "/" + "v2" + "/"
					+ "patchplanner/requests";

			// Creating timestamp
			Long timeInMillis = System.currentTimeMillis();

			// Creating prefix string and payload
			String requestStatusPayload = "";
			String prefix = getRequestPrefix("REQUEST", apiKey, timeInMillis);

			String signature = generateSignature(privateKey, prefix.getBytes(StandardCharsets.UTF_8), new byte[0]);

			Trace.out("URI ..." + SERVICE_URI + "/" + requestID);

			HttpClient client = getHttpClient();

			// requestID is appended raw, so characters that are illegal in a URI make URI.create
			// throw an unchecked IllegalArgumentException.
			URL url = URI.create(SERVICE_URI + "/" + requestID).toURL();

			HttpRequest request = HttpRequest.newBuilder().uri(url.toURI()).GET()
					.header("date", Long.toString(timeInMillis))
					.header("Authorization", "oracle-dts-signed " + apiKey + " " + signature).build();

			Trace.out("request id :: " + request);

			HttpResponse<String> response = submitRequest(client, request);

			Trace.out("Response from patch planner " + response.statusCode() + " " + response.body());

			return response;
		} catch (IOException | URISyntaxException e) {
			Trace.out(15, "%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
			throw new SoftwareHomeException(e);
		}

	}

	/**
	 * Builds a new client on every call. It trusts the certificates in the running JDK's default
	 * cacerts store and routes through the configured proxy when one is set. With proxy
	 * credentials it answers proxy authentication challenges; without them it uses the proxy
	 * unauthenticated.
	 */
	private HttpClient getHttpClient() throws SoftwareHomeException {
		try {
			// The store path is derived from java.home, so a JDK without this file fails here with
			// an IOException that is wrapped as SoftwareHomeException.
			String truststorePath = System.getProperty("java.home") + "/lib/security/cacerts";
			KeyStore trustStore = KeyStore.getInstance("JKS");

			try (FileInputStream fis = new FileInputStream(truststorePath)) {
				trustStore.load(fis, "changeit".toCharArray());
			}

			Trace.out("Certificates found in truststore:");

			// Initialize a TrustManagerFactory with the truststore
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(trustStore);

			// Create an SSLContext with the custom TrustManager
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, tmf.getTrustManagers(), null);

			// Initial proxy port variable, initialized to 0
			int proxyPortNum = 0;

			// Check if the proxy port is not null and set it as a number
			if (m_proxyPort != null) {
				// A non-numeric port throws NumberFormatException, which is unchecked and not
				// among the caught types. A port of 0 or less means no proxy is used.
				proxyPortNum = Integer.parseInt(m_proxyPort);
			}

			Trace.out("m_proxyPort : " + m_proxyPort);

			HttpClient client;

			// Checks if these values are not null and not empty and port is greater than 0
			if (m_proxyServer != null && !m_proxyServer.isEmpty() && proxyPortNum > 0) {
				// Check if the username and password are not null or empty
				if (m_proxyUser != null && !m_proxyUser.isEmpty() && m_proxyUserPwd != null
						&& !m_proxyUserPwd.isEmpty()) {

					String proxyUserPwd = m_proxyUserPwd;
					// If password is encrypted then the password will be in encrypt form and needs
					// to be decrypted.
					if (m_isRHPS) {
						// As in register, the stored proxy password is encrypted in RHPS mode and
						// is decrypted here on every client build.
						String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
						CryptoUtil cu = new CryptoUtil();
						if (m_proxyUserPwd != null) {
							proxyUserPwd = cu.getDecryptedPassword(encryptKey, m_proxyUserPwd);
						}
					}
					// The effectively final copy lets the anonymous Authenticator capture the
					// decrypted password.
					final String authPassword = proxyUserPwd;

					// Enable proxy authentication for HTTP CONNECT tunneling
					System.setProperty("jdk.http.auth.tunneling.disabledSchemes", "");

					// The HttpClient disables Basic auth for HTTPS CONNECT tunnels by default.
					// Clearing the property just above re-enables it for the whole JVM, so a proxy
					// asking for Basic credentials can be answered.
					client = HttpClient.newBuilder().sslContext(sslContext)
							.proxy(ProxySelector.of(new InetSocketAddress(m_proxyServer, proxyPortNum)))
							.authenticator(new Authenticator() {
								@Override
								protected PasswordAuthentication getPasswordAuthentication() {
									// Returns the proxy credentials only for challenges issued by
									// the proxy.
									if (getRequestorType() != Authenticator.RequestorType.PROXY) {
										// A null return makes the client ignore challenges from
										// target servers, so the proxy credentials are offered
										// only to the proxy.
										return null;
									}
									return new PasswordAuthentication(m_proxyUser, authPassword.toCharArray());
								}
							}).build();
				} else {
					// A proxy without credentials is used when the user or password is missing or
					// empty.
					Trace.out("m_proxyServer : " + m_proxyServer);
					// Create HttpClient with the custom SSLContext
					client = HttpClient.newBuilder().sslContext(sslContext)
							.proxy(ProxySelector.of(new InetSocketAddress(m_proxyServer, proxyPortNum))).build();
				}
			} else {
				// Create HttpClient with the custom SSLContext
				client = HttpClient.newBuilder().sslContext(sslContext).build();
			}

			return client;
		} catch (SoftwareModuleException | CryptoUtilException | NotExistsException | KeyStoreException
				| CertificateException | NoSuchAlgorithmException | KeyManagementException | IOException e) {
			Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
			throw new SoftwareHomeException(e);
		}
	}
}
