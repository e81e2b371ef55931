/*
 * Holds source and target node metrics for one database. Jackson can build it with or without both
 * parts and omits null fields when writing, and load fills one side from discovered values.
 */
package oracle.gridhome.impl.operation;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import oracle.ops.mgmt.trace.Trace;

@JsonInclude(JsonInclude.Include.NON_NULL)
class Database {
  public dbnodeData source;
  public dbnodeData target;

  @JsonCreator
  public Database() {
	this.source = new dbnodeData();
	this.target = new dbnodeData();
  }
 
  @JsonCreator
  public Database(@JsonProperty("source") dbnodeData _source,
	    		@JsonProperty("target") dbnodeData _target) {
	    this.source = _source;
	    this.target = _target;
  }

/**
 * _isSource selects the side to fill, creating it first if a null part came from JSON. Five
 * discovered values are copied, with DB_NAME stored as cdb_name.
 */
public void load(boolean _isSource, OraDiscover discover){
	if (_isSource && source == null) {
		source = new dbnodeData();
	}
	if (!_isSource && target == null) {
		target = new dbnodeData();
	}
	dbnodeData data = source;
	if (!_isSource) {
		data = target;
	}
	Trace.out("Loading metrics data");
	data.gi_version = discover.getValue("GRID_VERSION");
	data.db_version = discover.getValue("DB_VERSION");
	data.db_size = discover.getValue(("DB_SIZE"));
	data.cdb_name = discover.getValue(("DB_NAME"));
	data.db_type = discover.getValue(("DB_TYPE"));


 	}

}
