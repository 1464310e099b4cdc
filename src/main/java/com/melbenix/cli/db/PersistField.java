package com.melbenix.cli.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 持久对象注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD,ElementType.TYPE})
public @interface PersistField {	
    /**
     * 指定表名，如果不指定此属性，表名将会取类名作为表名
     * @return
     */
    public String tableName() default "";
    /**
     * 指示该字段是否是表列
     * @return
     */
    public boolean isColumn() default false;//指示该字段是否是表列
    /**
     * 是否自增长
     * @return
     */
    public boolean  autoincrement() default false;//是否自增长
}
