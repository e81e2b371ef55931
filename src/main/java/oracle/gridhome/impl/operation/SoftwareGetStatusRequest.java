/*
 * Models a JSON status document as Jackson-mapped Java objects. The document holds a request type,
 * optional service messages, a request status with its messages and response details, a global
 * element with system info and an update policy, and a list of per-software response elements. On
 * reading, Jackson calls each @JsonCreator constructor with the matching JSON properties; on
 * writing, the public getters supply the property values. Every model class takes all its state
 * through its constructor and offers no setters. The Builder family builds the same tree in code:
 * leaf builders make the inner objects, the part builders combine them, and Builder.build() yields
 * the top-level object.
 */
package oracle.gridhome.impl.operation;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON properties at this level are skipped instead of failing the read. On writing, any
 * of the five properties that is null is left out. The NON_NULL rule is declared on this class
 * only, so it covers these five properties and not the fields of the nested classes. An empty list
 * is not null, so it is still written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class SoftwareGetStatusRequest {
    /**
     * Kept exactly as read; no value is checked here, so any string or null is accepted.
     */
    private final String requestType;
    /**
     * Each entry wraps its own list of messages, so serviceMessages is in effect a list of lists
     * of messages.
     */
    private final List<ServiceMessages> serviceMessages;
    private final RequestStatus requestStatus;
    private final GlobalElement globalElement;
    /**
     * Holds one entry per reported software item. The Builder always supplies a list here,
     * possibly empty, while a read leaves it null when the JSON lacks the property.
     */
    private final List<ResponseElement> responseElement;

    /**
     * Jackson matches each parameter by its annotated property name, so the order of properties in
     * the JSON does not matter, and a missing property arrives as null. The lists are stored as
     * given, without copying, so later changes to a list passed in are visible through the
     * getters.
     */
    @JsonCreator
    public SoftwareGetStatusRequest(
            @JsonProperty("requestType") String requestType,
            @JsonProperty("serviceMessages") List<ServiceMessages> serviceMessages,
            @JsonProperty("requestStatus") RequestStatus requestStatus,
            @JsonProperty("globalElement") GlobalElement globalElement,
            @JsonProperty("responseElement") List<ResponseElement> responseElement) {
        this.requestType = requestType;
        this.serviceMessages = serviceMessages;
        this.requestStatus = requestStatus;
        this.globalElement = globalElement;
        this.responseElement = responseElement;
    }

    public String getRequestType() {
        return this.requestType;
    }

    public RequestStatus getRequestStatus() {
        return this.requestStatus;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it also changes this object.
     */
    public List<ServiceMessages> getServiceMessages() {
        return this.serviceMessages;
    }

    public GlobalElement getGlobalElement() {
        return this.globalElement;
    }

    /**
     * Same as getServiceMessages: the live list is returned, not a copy.
     */
    public List<ResponseElement> getResponseElement() {
        return this.responseElement;
    }

    /**
     * Wrapper for one batch of service-level messages; unknown properties inside it are skipped.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ServiceMessages {
        /**
         * Resolves to ServiceMessages.Message, the type declared inside this class, not to the
         * other Message types in this file.
         */
        private List<Message> message;

        /**
         * Stores the list as received; it is null when the JSON has no message property.
         */
        @JsonCreator
        public ServiceMessages(@JsonProperty("message") List<Message> message) {
            this.message = message;
        }

        public List<Message> getMessage() {
            return this.message;
        }

        /**
         * A six-string message record with the same property names as RequestStatus.Message and
         * ResponseElement.Status.Message. The three are distinct types, so a value of one cannot
         * be passed where another is expected. It has no ignoreUnknown setting of its own, so
         * whether an extra property inside a message fails the read depends on the ObjectMapper
         * configuration.
         */
        public static class Message {
            private final String type;
            private final String code;
            private final String shortDesc;
            private final String desc;
            private final String action;
            private final String field;

            @JsonCreator
            public Message(@JsonProperty("type") String type,
                           @JsonProperty("code") String code,
                           @JsonProperty("shortDesc") String shortDesc,
                           @JsonProperty("desc") String desc,
                           @JsonProperty("action") String action,
                           @JsonProperty("field") String field) {
                this.type = type;
                this.code = code;
                this.shortDesc = shortDesc;
                this.desc = desc;
                this.action = action;
                this.field = field;
            }

            public String getType() {
                return this.type;
            }

            public String getCode() {
                return this.code;
            }

            public String getShortDesc() {
                return this.shortDesc;
            }

            public String getDesc() {
                return this.desc;
            }

            public String getAction() {
                return this.action;
            }

            public String getField() {
                return this.field;
            }
        }
    }

    /**
     * Overall request status: a value string, an optional message list and an optional Response
     * block of three strings. Unknown properties are skipped.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static public class RequestStatus {
        /**
         * The null initialiser is overwritten by the constructor in every case, so the field holds
         * whatever the constructor received.
         */
        private Response response = null;
        /**
         * Inside this class the simple name Message resolves to the nearest enclosing declaration,
         * RequestStatus.Message, not ServiceMessages.Message.
         */
        private List<Message> message;

        private String value;

        /**
         * Parameter order is response, message, value. RequestStatusBuilder.build() passes its
         * fields in this order. Because the three types differ, a reordering not matched there
         * fails to compile rather than silently swapping values.
         */
        @JsonCreator
        public RequestStatus(@JsonProperty("response") Response response,
                             @JsonProperty("message") List<Message> message,
                             @JsonProperty("value")String value) {
            this.value = value;
            this.message = message;
            this.response = response;
        }

        public String getValue() {
            return this.value;
        }

        public List<Message> getMessage() {
            return this.message;
        }

        public Response getResponse() {
            return this.response;
        }


        /**
         * Same six-string shape as ServiceMessages.Message. Like that class, it leaves
         * unknown-property handling to the ObjectMapper.
         */
        public static class Message {
            private final String type;
            private final String code;
            private final String shortDesc;
            private final String desc;
            private final String action;
            private final String field;

            @JsonCreator
            public Message(@JsonProperty("type") String type,
                           @JsonProperty("code") String code,
                           @JsonProperty("shortDesc") String shortDesc,
                           @JsonProperty("desc") String desc,
                           @JsonProperty("action") String action,
                           @JsonProperty("field") String field) {
                this.type = type;
                this.code = code;
                this.shortDesc = shortDesc;
                this.desc = desc;
                this.action = action;
                this.field = field;
            }

            public String getType() {
                return this.type;
            }

            public String getCode() {
                return this.code;
            }

            public String getShortDesc() {
                return this.shortDesc;
            }

            public String getDesc() {
                return this.desc;
            }

            public String getAction() {
                return this.action;
            }

            public String getField() {
                return this.field;
            }
        }
        /**
         * All three values are kept as the strings read, estimatedTime included, so any parsing of
         * time or URI is left to the caller.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Response {
            private final String estimatedTime;
            private final String uri;
            private final String requestID;

            /**
             * All three parameters are strings, so a call that swaps two of them still compiles.
             * Callers must pass estimatedTime, uri, requestID in exactly this order.
             */
            @JsonCreator
            public Response(@JsonProperty("estimatedTime") String estimatedTime,
                            @JsonProperty("uri") String uri,
                            @JsonProperty("requestID") String requestID) {
                this.estimatedTime = estimatedTime;
                this.uri = uri;
                this.requestID = requestID;
            }

            public String getUri() {
                return this.uri;
            }

            public String getEstimatedTime() {
                return this.estimatedTime;
            }

            public String getRequestID() {
                return this.requestID;
            }
        }
    }

    /**
     * Document-wide settings. Either part is null when absent from the input, and unknown
     * properties are skipped.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GlobalElement {
        private final SystemInfo systemInfo;
        private final Policy policy;

        @JsonCreator
        public GlobalElement(@JsonProperty("systemInfo") SystemInfo systemInfo,
                             @JsonProperty("policy") Policy policy) {
            this.systemInfo = systemInfo;
            this.policy = policy;
        }

        public SystemInfo getSystemInfo() {
            return this.systemInfo;
        }

        public Policy getPolicy() {
            return this.policy;
        }

        /**
         * SystemInfo carries no ignoreUnknown setting, so extra properties inside systemInfo are
         * handled by the ObjectMapper configuration rather than skipped by this class.
         */
        public static class SystemInfo {
            private final String platform;

            @JsonCreator
            public SystemInfo(@JsonProperty("platform") String platform) {
                this.platform = platform;
            }

            public String getPlatform() {
                return this.platform;
            }
        }

        /**
         * This type also serves as the per-element policy in ResponseElement, so global and
         * per-element policy JSON share one shape, and a change here affects both.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Policy {
            /**
             * Both values are kept as plain strings; no unit or format is checked.
             */
            private final String updateLag;
            private final String applyFrequency;

            /**
             * Both parameters are strings, so swapping them compiles but mixes up updateLag and
             * applyFrequency. PolicyBuilder.build() relies on this order.
             */
            @JsonCreator
            public Policy(@JsonProperty("updateLag") String updateLag,
                          @JsonProperty("applyFrequency") String applyFrequency) {
                this.updateLag = updateLag;
                this.applyFrequency = applyFrequency;
            }

            public String getUpdateLag() {
                return this.updateLag;
            }

            public String getApplyFrequency() {
                return this.applyFrequency;
            }
        }
    }

    /**
     * One reported software item: what is installed, its health, what is recommended, an image
     * reference, a status, an id, a gold image flag and an optional policy of its own.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResponseElement {
        private final InstalledSoftwareInfo installedSoftwareInfo;
        /**
         * Reuses GlobalElement.Policy rather than a type of its own, so the same JSON shape
         * applies at both levels.
         */
        private final GlobalElement.Policy policy;
        private final InstalledSoftwareHealth installedSoftwareHealth;
        private final RecommendedSoftwareInfo recommendedSoftwareInfo;
        private final Image image;
        private final Status status;
        private final String id;
        /**
         * Primitive, so unlike every other field it cannot be null. With Jackson's default
         * settings, an absent or null goldImage property reads as false.
         */
        private final boolean goldImage;

        /**
         * Every parameter except id has its own distinct type, and id is the only String. A
         * misplaced argument therefore fails to compile. Each nested object is built by Jackson
         * through its own constructor.
         */
        @JsonCreator
        public ResponseElement(@JsonProperty("installedSoftwareInfo") InstalledSoftwareInfo installedSoftwareInfo,
                               @JsonProperty("policy") GlobalElement.Policy policy,
                               @JsonProperty("installedSoftwareHealth") InstalledSoftwareHealth installedSoftwareHealth,
                               @JsonProperty("recommendedSoftwareInfo") RecommendedSoftwareInfo recommendedSoftwareInfo,
                               @JsonProperty("image") Image image,
                               @JsonProperty("status") Status status,
                               @JsonProperty("id") String id,
                               @JsonProperty("goldImage") boolean goldImage) {
            this.installedSoftwareInfo = installedSoftwareInfo;
            this.policy = policy;
            this.installedSoftwareHealth = installedSoftwareHealth;
            this.recommendedSoftwareInfo = recommendedSoftwareInfo;
            this.image = image;
            this.status = status;
            this.id = id;
            this.goldImage = goldImage;
        }

        public InstalledSoftwareInfo getInstalledSoftwareInfo() {
            return this.installedSoftwareInfo;
        }

        public GlobalElement.Policy getPolicy() {
            return this.policy;
        }

        public InstalledSoftwareHealth getInstalledSoftwareHealth() {
            return this.installedSoftwareHealth;
        }

        public RecommendedSoftwareInfo getRecommendedSoftwareInfo() {
            return this.recommendedSoftwareInfo;
        }

        public Image getImage() {
            return this.image;
        }

        public Status getStatus() {
            return this.status;
        }

        public String getId() {
            return this.id;
        }

        /**
         * Jackson's bean rules treat an is-prefixed boolean method as the getter for "goldImage".
         * Serialized output therefore uses the same name that the constructor reads.
         */
        public boolean isGoldImage() {
            return this.goldImage;
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class InstalledSoftwareInfo {
            private final String version;
            private final String type;

            @JsonCreator
            public InstalledSoftwareInfo(@JsonProperty("version") String version,
                                         @JsonProperty("type") String type) {
                this.version = version;
                this.type = type;
            }

            public String getVersion() {
                return this.version;
            }

            public String getType() {
                return this.type;
            }
        }

        /**
         * Health of the installed software as two strings. Neither value is checked against any
         * fixed set.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class InstalledSoftwareHealth {
            private final String status;
            private final String comment;

            @JsonCreator
            public InstalledSoftwareHealth(@JsonProperty("status") String status,
                                           @JsonProperty("comment") String comment) {
                this.status = status;
                this.comment = comment;
            }

            public String getStatus() {
                return this.status;
            }

            public String getComment() {
                return this.comment;
            }
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class RecommendedSoftwareInfo {
            private final String version;

            @JsonCreator
            public RecommendedSoftwareInfo(@JsonProperty("version") String version) {
                this.version = version;
            }

            public String getVersion() {
                return this.version;
            }
        }

        /**
         * Image reference as url and comment strings. The url is not parsed or validated here.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Image {
            private final String url;
            private final String comment;

            @JsonCreator
            public Image(@JsonProperty("url") String url,
                         @JsonProperty("comment") String comment) {
                this.url = url;
                this.comment = comment;
            }

            public String getUrl() {
                return this.url;
            }

            public String getComment() {
                return this.comment;
            }
        }


        /**
         * Status of one element: a value string plus a single message string. A JSON message given
         * as an object or array will not bind to this String parameter, so such input fails the
         * read. Unlike its siblings, it has no ignoreUnknown setting.
         */
        public static class Status {
            private final String value;
            private String message;


            @JsonCreator
            public Status(@JsonProperty("value") String value,
                          @JsonProperty("message") String message) {
                this.value = value;
                this.message = message;
            }

            public String getValue() {
                return this.value;
            }

            public String getMessage() {
                return this.message;
            }

            /**
             * A further copy of the six-string message shape, nested under Status. It is distinct
             * from the message string field above.
             */
            public static class Message {
                private final String type;
                private final String code;
                private final String shortDesc;
                private final String desc;
                private final String action;
                private final String field;

                @JsonCreator
                public Message(@JsonProperty("type") String type,
                               @JsonProperty("code") String code,
                               @JsonProperty("shortDesc") String shortDesc,
                               @JsonProperty("desc") String desc,
                               @JsonProperty("action") String action,
                               @JsonProperty("field") String field) {
                    this.type = type;
                    this.code = code;
                    this.shortDesc = shortDesc;
                    this.desc = desc;
                    this.action = action;
                    this.field = field;
                }

                public String getType() {
                    return this.type;
                }

                public String getCode() {
                    return this.code;
                }

                public String getShortDesc() {
                    return this.shortDesc;
                }

                public String getDesc() {
                    return this.desc;
                }

                public String getAction() {
                    return this.action;
                }

                public String getField() {
                    return this.field;
                }
            }
        }

    }

    /**
     * Assembles a SoftwareGetStatusRequest piece by piece. withRequestType, withRequestStatus and
     * withGlobalElement replace any earlier value. withServiceMessages and withResponseElement
     * append, so calling either twice yields two entries. The nested builders are static, so each
     * is created on its own and yields one model object.
     */
    public static class Builder {
        private List<ServiceMessages> serviceMessages;
        private String requestType;
        private RequestStatus requestStatus;
        private GlobalElement globalElement;
        /**
         * Starts empty rather than null, so build() always gives the request a non-null
         * responseElement list. Because of NON_NULL, a request with no response elements
         * serializes "responseElement":[], while an unset serviceMessages is omitted entirely.
         */
        private List<ResponseElement> responseElement = new ArrayList<>();


        public SoftwareGetStatusRequest.Builder withRequestType(String requestType) {
            this.requestType = requestType;
            return this;
        }


        public SoftwareGetStatusRequest.Builder withRequestStatus(RequestStatus requestStatus) {
            this.requestStatus = requestStatus;
            return this;
        }

        /**
         * Appends the given object as one more entry. A null argument becomes a null entry, and
         * nothing stops the same object being added twice.
         */
        public SoftwareGetStatusRequest.Builder withServiceMessages(ServiceMessages serviceMessages) {
            // the list stays null until the first message is added
            if (this.serviceMessages == null) {
                this.serviceMessages = new ArrayList<>();
            }
            this.serviceMessages.add(serviceMessages);
            return this;
        }

        public SoftwareGetStatusRequest.Builder withGlobalElement(GlobalElement globalElement) {
            this.globalElement = globalElement;
            return this;
        }

        /**
         * Appends to the list created when the builder was. Like withServiceMessages, it accepts
         * null and duplicates.
         */
        public SoftwareGetStatusRequest.Builder withResponseElement(ResponseElement responseElement) {
            this.responseElement.add(responseElement);
            return this;
        }

        /**
         * The copies are shallow: the new lists hold the same element objects as the builder. For
         * example, one withResponseElement call and then build() gives a request with one entry. A
         * second call and a second build() give a new request with two entries, while the first
         * request still has one. Unset scalar fields are passed as null.
         */
        public SoftwareGetStatusRequest build() {
            // The builder's lists are copied, so elements added through this builder after build()
            // do not show up in requests it has already built.
            return new SoftwareGetStatusRequest(requestType,
                    serviceMessages == null ? null : new ArrayList<>(serviceMessages),
                    requestStatus, globalElement, new ArrayList<>(responseElement));
        }

        /**
         * Created independently as new SoftwareGetStatusRequest.Builder.RequestStatusBuilder();
         * its result goes to withRequestStatus.
         */
        public static class RequestStatusBuilder {
            private RequestStatus.Response response;
            private List<RequestStatus.Message> message;
            private String value;

            public RequestStatusBuilder withValue(String value) {
                this.value = value;
                return this;
            }

            /**
             * Keeps the caller's list reference, and build() passes that same list on. Later
             * changes to the list therefore show up in the built RequestStatus.
             */
            public RequestStatusBuilder withMessage(List<RequestStatus.Message> message) {
                this.message = message;
                return this;
            }



            public RequestStatusBuilder withResponse(RequestStatus.Response response) {
                this.response = response;
                return this;
            }

            /**
             * Unset fields are passed as null. Calling build() twice returns separate
             * RequestStatus objects that share one message list.
             */
            public RequestStatus build() {
                return new RequestStatus(response,message,value);
            }
        }

        /**
         * Yields one ServiceMessages wrapper to hand to Builder.withServiceMessages. Each wrapper
         * becomes one entry of the request's serviceMessages list.
         */
        public static class ServiceMessagesBuilder {
            private List<ServiceMessages.Message> message;

            /**
             * Takes the whole message list in one call and replaces any list given earlier; there
             * is no per-message add. The list is passed on by reference.
             */
            public ServiceMessagesBuilder withRMessage(List<ServiceMessages.Message> message) {
                this.message = message;
                return this;
            }

            public ServiceMessages build() {
                return new ServiceMessages(message);
            }
        }

        /**
         * Combines a SystemInfo and a Policy, which the two nested builders below can produce,
         * into one GlobalElement. Either part may be left null.
         */
        public static class GlobalElementBuilder {
            private GlobalElement.SystemInfo systemInfo;
            private GlobalElement.Policy policy;

            public GlobalElementBuilder withSystemInfo(GlobalElement.SystemInfo systemInfo) {
                this.systemInfo = systemInfo;
                return this;
            }

            public GlobalElementBuilder withPolicy(GlobalElement.Policy policy) {
                this.policy = policy;
                return this;
            }

            public GlobalElement build() {
                return new GlobalElement(systemInfo, policy);
            }

            public static class SystemInfoBuilder {
                private String platform;

                public SystemInfoBuilder withPlatform(String platform) {
                    this.platform = platform;
                    return this;
                }

                /**
                 * With no platform set, this yields a SystemInfo whose platform is null.
                 */
                public GlobalElement.SystemInfo build() {
                    return new GlobalElement.SystemInfo(platform);
                }
            }

            /**
             * The Policy built here can also go to ResponseElementBuilder.withPolicy. When given
             * to both, the same object is shared, not copied.
             */
            public static class PolicyBuilder {
                private String updateLag;
                private String applyFrequency;

                public PolicyBuilder withUpdateLag(String updateLag) {
                    this.updateLag = updateLag;
                    return this;
                }

                public PolicyBuilder withApplyFrequency(String applyFrequency) {
                    this.applyFrequency = applyFrequency;
                    return this;
                }

                /**
                 * Passes updateLag then applyFrequency, matching the Policy constructor. Both are
                 * strings, so a swap here would compile unnoticed.
                 */
                public GlobalElement.Policy build() {
                    return new GlobalElement.Policy(updateLag, applyFrequency);
                }
            }
        }

        /**
         * Mirrors ResponseElement field for field. Each object part can come from the matching
         * nested builder below.
         */
        public static class ResponseElementBuilder {
            private ResponseElement.InstalledSoftwareInfo installedSoftwareInfo;
            private GlobalElement.Policy policy;
            private ResponseElement.InstalledSoftwareHealth installedSoftwareHealth;
            private ResponseElement.RecommendedSoftwareInfo recommendedSoftwareInfo;
            private ResponseElement.Image image;
            private ResponseElement.Status status;
            private String id;
            private boolean goldImage;

            public ResponseElementBuilder withInstalledSoftwareInfo(ResponseElement.InstalledSoftwareInfo installedSoftwareInfo) {
                this.installedSoftwareInfo = installedSoftwareInfo;
                return this;
            }

            public ResponseElementBuilder withPolicy(GlobalElement.Policy policy) {
                this.policy = policy;
                return this;
            }

            public ResponseElementBuilder withInstalledSoftwareHealth(ResponseElement.InstalledSoftwareHealth installedSoftwareHealth) {
                this.installedSoftwareHealth = installedSoftwareHealth;
                return this;
            }

            public ResponseElementBuilder withRecommendedSoftwareInfo(ResponseElement.RecommendedSoftwareInfo recommendedSoftwareInfo) {
                this.recommendedSoftwareInfo = recommendedSoftwareInfo;
                return this;
            }

            public ResponseElementBuilder withImage(ResponseElement.Image image) {
                this.image = image;
                return this;
            }

            public ResponseElementBuilder withStatus(ResponseElement.Status status) {
                this.status = status;
                return this;
            }

            public ResponseElementBuilder withId(String id) {
                this.id = id;
                return this;
            }

            /**
             * The only way to make goldImage true. A builder that never calls this keeps the
             * field's default false.
             */
            public ResponseElementBuilder withGoldImage(boolean goldImage) {
                this.goldImage = goldImage;
                return this;
            }

            /**
             * Passes the eight values in constructor order. Unset object fields arrive as null.
             */
            public ResponseElement build() {
                return new ResponseElement(installedSoftwareInfo, policy, installedSoftwareHealth,
                        recommendedSoftwareInfo, image, status, id, goldImage);
            }

            public static class InstalledSoftwareInfoBuilder {
                private String version;
                private String type;

                public InstalledSoftwareInfoBuilder withVersion(String version) {
                    this.version = version;
                    return this;
                }

                public InstalledSoftwareInfoBuilder withType(String type) {
                    this.type = type;
                    return this;
                }

                /**
                 * version and type are both strings, passed in this order; swapping them would
                 * compile silently.
                 */
                public ResponseElement.InstalledSoftwareInfo build() {
                    return new ResponseElement.InstalledSoftwareInfo(version, type);
                }
            }

            public static class InstalledSoftwareHealthBuilder {
                private String status;
                private String comment;

                public InstalledSoftwareHealthBuilder withStatus(String status) {
                    this.status = status;
                    return this;
                }

                public InstalledSoftwareHealthBuilder withComment(String comment) {
                    this.comment = comment;
                    return this;
                }

                /**
                 * Passes status then comment, both strings, matching the InstalledSoftwareHealth
                 * constructor.
                 */
                public ResponseElement.InstalledSoftwareHealth build() {
                    return new ResponseElement.InstalledSoftwareHealth(status, comment);
                }
            }

            public static class RecommendedSoftwareInfoBuilder {
                private String version;

                public RecommendedSoftwareInfoBuilder withVersion(String version) {
                    this.version = version;
                    return this;
                }

                public ResponseElement.RecommendedSoftwareInfo build() {
                    // With no version set, this yields a RecommendedSoftwareInfo whose version is
                    // null.
                    return new ResponseElement.RecommendedSoftwareInfo(version);
                }
            }

            public static class ImageBuilder {
                private String url;
                private String comment;

                public ImageBuilder withUrl(String url) {
                    this.url = url;
                    return this;
                }

                public ImageBuilder withComment(String comment) {
                    this.comment = comment;
                    return this;
                }

                /**
                 * Passes url then comment, both strings, matching the Image constructor.
                 */
                public ResponseElement.Image build() {
                    return new ResponseElement.Image(url, comment);
                }
            }

            /**
             * Builds the element Status with one message string, not a list of message objects.
             */
            public static class StatusBuilder {
                private String value;
                private String message;

                public StatusBuilder withValue(String value) {
                    this.value = value;
                    return this;
                }

                public StatusBuilder withMessage(String message) {
                    this.message = message;
                    return this;
                }
                /**
                 * Passes value then message, both strings, matching the Status constructor.
                 */
                public ResponseElement.Status build() {
                    return new ResponseElement.Status(value, message);
                }
            }
        }

    }
}
