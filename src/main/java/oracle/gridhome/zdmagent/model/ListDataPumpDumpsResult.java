package oracle.gridhome.zdmagent.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

/**
 * Result model holding one list, files. Jackson creates it through Builder.
 */
@JsonDeserialize(
      builder = ListDataPumpDumpsResult.Builder.class
)
public class ListDataPumpDumpsResult {
    /**
     * null when the JSON has no "files" key and empty when it holds []. The list is shared with
     * the builder, not copied.
     */
    @JsonProperty("files")
    @JsonPropertyDescription("Data Pump error messages")
    private List<String> files;

    public static ListDataPumpDumpsResult.Builder builder() {
        return new ListDataPumpDumpsResult.Builder();
    }

    public List<String> getFiles() {
        return files;
    }

    private ListDataPumpDumpsResult(List<String> files) {
        this.files = files;
    }

    private ListDataPumpDumpsResult() {
    }

    /**
     * ListDataPumpDumpsResult builder static inner class.
     */
    @JsonPOJOBuilder(
          buildMethodName = "build",
          withPrefix = ""
    )
    public static class Builder {
        private List<String> files;

        /**
         * Takes o's list instance as is. o must not be null.
         */
        public ListDataPumpDumpsResult.Builder copy(ListDataPumpDumpsResult o) {
            this.files(o.getFiles());
            return this;
        }

        Builder() {
        }

        /**
         * Sets the {@code files} and returns a reference to this Builder so that the methods
         * can be chained together.
         *
         * @param files the {@code files} to set
         * @return a reference to this Builder
         */
        @JsonProperty("files")
        public ListDataPumpDumpsResult.Builder files(List<String> files) {
            this.files = files;
            return this;
        }

        /**
         * Returns a {@code ListDataPumpDumpsResult} built from the parameters previously set.
         *
         * @return a {@code ListDataPumpDumpsResult} built with parameters of this
         *       {@code ListDataPumpDumpsResult.Builder}
         */
        public ListDataPumpDumpsResult build() {
            // Each call makes a new result that wraps the same list the builder holds.
            return new ListDataPumpDumpsResult(
                  this.files);
        }

        @Override
        public String toString() {
            return "ListDataPumpDumpsResult.Builder("
                  + "files="
                  + this.files
                  + ")";
        }

    }
}
