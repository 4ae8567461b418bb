/*
 * greenDAO entity with an autoincremented Long key and one name column. The accessors only read
 * and write the two fields, and a null id lets the database assign the key on insert.
 */
package com.briritor.kernel.store.sqlite.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Row of the student table (StudentHelper).
 */
@Entity
public class Student {
    @Id(autoincrement = true)
    private Long id;
    private String name;

    public Student() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
