package oracle.gridhome.zdmagent.responses;

import jakarta.ws.rs.core.Link;

/**
 * Response wrapper, REST framework body uses this object and fills in the appropriate fields
 *
 */
public abstract class ZdmAgentResponse
{

    /**
     * This field is protected and not final, so subclasses can reassign it after construction.
     * getLink() returns whatever value it holds at the time.
     */
    protected Link link;

    /**
     * Return the response link
     *
     * @return the response link
     */
    public Link getLink() {
        return this.link;
    }

    /**
     * Constructor invoked by subclasses to set the link
     *
     */
    protected ZdmAgentResponse(Link link) {
        this.link = link;
    }

    /**
     * No-argument constructor
     *
     */
    protected ZdmAgentResponse() {
    }

}
