/*
 * Binds the generic base helper to the Student entity with Long keys by passing the given DAO up.
 */
package com.briritor.kernel.store.sqlite.helper;

import com.briritor.kernel.store.sqlite.entity.Student;
import com.briritor.kernel.store.sqlite.helper.core.BaseDbHelper;

import org.greenrobot.greendao.AbstractDao;

/**
 * 学生表Helper类
 */

public class StudentHelper extends BaseDbHelper<Student, Long> {

    public StudentHelper(AbstractDao<Student, Long> dao) {
        super(dao);
    }
}
