/*
 * Jackson-bound record pairing a retry count, kept as a string, with a list of Error entries; the
 * no-argument constructor uses "0" and an empty list, and null fields are omitted.
 */
package oracle.gridhome.impl.operation;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonInclude(JsonInclude.Include.NON_NULL)
class ErrorEvent {
	@JsonCreator
	public ErrorEvent(){
		this.retry_count="0";
		this.errors=new ArrayList<Error>();
	}
	
	@JsonCreator
	public ErrorEvent(@JsonProperty("retry_count") String retry_count, @JsonProperty("errors") ArrayList<Error> errors){
		this.retry_count=retry_count;
		this.errors=errors;
	}
	public String retry_count;
	public ArrayList<Error> errors;
}
