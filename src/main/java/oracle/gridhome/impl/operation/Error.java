/*
 * Error record bound by Jackson with a code and a message; null fields are omitted when
 * serialized, and the no-argument constructor starts both as empty strings.
 */
package oracle.gridhome.impl.operation;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
class Error{
	@JsonCreator
	public Error(){
		this.error_code="";
		this.error_message="";
	}
	
	@JsonCreator
	public Error(@JsonProperty("error_code") String error_code, @JsonProperty("error_message") String error_message){
		this.error_code=error_code;
		this.error_message=error_message;
	}
	
	public String error_code;
	public String error_message;
}
