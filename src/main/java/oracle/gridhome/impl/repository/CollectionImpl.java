/*
 * Maps one named collection to a COLLECTION table row, with the name as primary key plus a
 * collection type, a goal image name and a set of item strings. Only the constructor sets the name
 * and there is no setter, so a different name means a different entity. The item set is copied on
 * the way in and on the way out, so the entity never shares its set with callers.
 */
package oracle.gridhome.impl.repository;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.gridhome.repository.Collection;

@Entity
@Table (name = "COLLECTION")
public class CollectionImpl extends StoreImpl implements Collection {
    @Id
    @Column (name = "NAME")
    private String m_name;

    @Column (name = "COLLECTION_TYPE")
    private String m_collectionType;

    @Column (name = "ITEMS")
    private Set<String> m_items = new HashSet<String>();

    @Column (name = "GOAL_IMAGE_NAME")
    private String m_goalImageName;

    @Basic
    @Column (name = "SPARE1")
    private String m_spare1;

    @Basic
    @Column (name = "SPARE2")
    private String m_spare2;

    @Basic
    @Column (name = "SPARE3")
    private String m_spare3;

    @Basic
    @Column (name = "SPARE4")
    private String m_spare4;

    @Basic
    @Column (name = "SPARE5")
    private String m_spare5;

    @Column (name = "SPARE6")
    private List<String> m_spare6;

    public CollectionImpl() { }

    public CollectionImpl(String name) { m_name = name; }

    @Override
    public String getName()
    {
        return m_name;
    }

    @Override
    public String getCollectionType()
    {
        return m_collectionType;
    }

    @Override
    public void setCollectionType(String type)
    {
        m_collectionType = type;
    }

    @Override
    public Set<String> getItems()
    {
        // Returns a copy, so adding to or removing from the result leaves the entity unchanged. To
        // change the items, modify the copy and pass it to setItems.
        return new HashSet<>(m_items);
    }

    @Override
    public void setItems(Set<String> items)
    {
        // Copies the argument, so later changes to the caller's set are not seen here. A null
        // argument throws NullPointerException from the HashSet constructor.
        m_items = new HashSet<>(items);
    }

    @Override
    public String getGoalImageName()
    {
        return m_goalImageName;
    }

    @Override
    public void setGoalImageName(String goalImageName)
    {
        m_goalImageName = goalImageName;
    }

    @Override
    public String toString()
    {
        // Returns just the name, which is null for an entity made with the no-argument
        // constructor.
        return m_name;
    }

    @Override
    public String getType() {
        return "COLLECTION";
    }
}
