/*
 * Holds one set of statistics as string fields plus a list of ErrorEvent entries, mapped to and
 * from JSON by Jackson under the field names as written. The no-argument constructor fills every
 * string with "" and the list with an empty ArrayList, so a fresh instance writes every key. The
 * property constructor takes each value by its JSON name and stores it unchanged.
 */
package oracle.gridhome.impl.operation;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * With NON_NULL, a field left null by the property constructor is dropped from the written JSON,
 * while the "" defaults set by the no-argument constructor are still written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
class RmanStats {

	public String phase;
	public String operation;
	public String complete_percent;
	public String time_taken_mins;
	public String start_time;
	public String end_time;
	public String size_gb;
	public String db_size_gb;
	public String db_size_mb;
	public String number_of_channels;
	public String bytes_per_sec;
	public ArrayList<ErrorEvent> error_events;

	@JsonCreator
	public RmanStats() {
		phase = "";
		operation = "";
		complete_percent = "";
		time_taken_mins = "";
		start_time = "";
		end_time = "";
		size_gb = "";
		db_size_gb = "";
		db_size_mb = "";
		number_of_channels = "";
		bytes_per_sec = "";
		error_events = new ArrayList<ErrorEvent>();
	}

	/**
	 * Jackson passes null for any property absent from the input, so here error_events and any
	 * string can be null, unlike after the no-argument constructor.
	 */
	@JsonCreator
	public RmanStats(@JsonProperty("phase") String phase, @JsonProperty("operation") String operation,
			@JsonProperty("complete_percent") String complete_percent,
			@JsonProperty("time_taken_mins") String time_taken_mins,
			@JsonProperty("start_time") String start_time, @JsonProperty("end_time") String end_time,
			@JsonProperty("size_gb") String size_gb, @JsonProperty("db_size_gb") String db_size_gb,
			@JsonProperty("db_size_mb") String db_size_mb,
			@JsonProperty("number_of_channels") String number_of_channels,
			@JsonProperty("bytes_per_sec") String bytes_per_sec,
			@JsonProperty("error_events") ArrayList<ErrorEvent> error_events) {
		this.phase = phase;
		this.operation = operation;
		this.complete_percent = complete_percent;
		this.time_taken_mins = time_taken_mins;
		this.start_time = start_time;
		this.end_time = end_time;
		this.size_gb = size_gb;
		this.db_size_gb = db_size_gb;
		this.db_size_mb = db_size_mb;
		this.number_of_channels = number_of_channels;
		this.bytes_per_sec = bytes_per_sec;
		this.error_events = error_events;
	}

	public String getPhase() {
		return phase;
	}
}
