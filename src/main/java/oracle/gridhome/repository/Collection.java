package oracle.gridhome.repository;

import java.util.Set;

/**
 * Provides the model for a collection.
 */
public interface Collection extends Store
{
    /**
     * Property getter method for name.
     */
    public String getName();

    /**
     * Property getter method for collectionType.
     */
    public String getCollectionType();

    /**
     * Property setter method for collectionType.
     * @param collectionType
     */
    public void setCollectionType(String collectionType);

    /**
     * Property getter method for items.
     */
    public Set<String> getItems();

    /**
     * Property setter method for items.
     * @param items
     */
    public void setItems(Set<String> items);

    /**
     * Property getter method for goalImageName.
     */
    public String getGoalImageName();

    /**
     * Property setter method for goalImageName.
     * @param goalImageName
     */
    public void setGoalImageName(String goalImageName);
}
