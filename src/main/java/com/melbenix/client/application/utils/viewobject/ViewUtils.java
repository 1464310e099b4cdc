/*
 * Reflection-based injector driven by the ContentView, ViewInObject and Event annotations. For an
 * Activity, inject finds the nearest class in its hierarchy that carries ContentView and sets that
 * layout. initObject then walks from the topmost superclass down to the Activity's own class,
 * filling annotated fields with views found by id and wiring click listeners for annotated
 * methods. A ViewFinder built on the Activity does each id lookup, so the layout has to be in
 * place first. Nothing is injected unless some class in the chain has ContentView.
 */
package com.melbenix.client.application.utils.viewobject;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.melbenix.client.application.utils.viewobject.annotation.ContentView;
import com.melbenix.client.application.utils.viewobject.annotation.Event;
import com.melbenix.client.application.utils.viewobject.annotation.ViewInObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ViewUtils implements BaseViewObject {

    /**
     * Single shared instance, created on the first call to newIntance and returned on every later
     * call.
     */
    private static ViewUtils viewUtils ;

    public static ViewUtils newIntance(){
        if(viewUtils == null){
            viewUtils = new ViewUtils();
        }
        return viewUtils;
    }

    /**
     * Errors from the reflective setContentView are printed and swallowed, and view injection
     * still runs. A ContentView value of 0, the default, skips setContentView but still injects
     * against whatever content the Activity already has.
     */
    @Override
    public void inject(Activity activity)  {
        Class<?> tClass = activity.getClass();
        //查找第一个有 ContentView 注解的类
        ContentView contentView = findContentView(tClass);
        if(contentView != null){
            //获取布局文件id
            int viewId = contentView.value();
            //反射设置setContentView
            if(viewId > 0){
                try {
                    Method contentViewMethod = tClass.getMethod("setContentView", int.class);
                    contentViewMethod.invoke(activity,viewId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //通过viewById初始化注解控件
             initObject(activity,tClass,new ViewFinder(activity));


        }

    }

    @Override
    public void inject(Fragment fragment) {


    }

    @Override
    public void inject(Context context) {

    }

    /**
     * Checks the class, then each superclass in turn, and returns the first ContentView found, or
     * null once getSuperclass runs out.
     */
    private static ContentView findContentView(Class<?> tClass) {

        if(tClass == null){
            return null;
        }
        ContentView contentView = tClass.getAnnotation(ContentView.class);
        return contentView == null ? findContentView(tClass.getSuperclass()) : contentView;
    }

    /**
     * Recursing into the superclass before handling handleType means base-class fields and
     * listeners are processed first.
     */
    private  static void initObject(Object handle,Class<?> handleType,ViewFinder viewFinder) {

        if(handleType == null){

            return;
        }
        initObject(handle, handleType.getSuperclass(), viewFinder);

        //获取类所有的变量，但无法获取继承而来的变量
        Field[] fields = handleType.getDeclaredFields();
        if(fields!= null && fields.length > 0){
            for(final Field field : fields){
                final Class<?> fieldClass = field.getType();
                // Static, final, primitive and array fields are never injected, even when
                // annotated.
                if(Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers()) || fieldClass.isPrimitive() || fieldClass.isArray()){
                    continue;
                }
                ViewInObject viewInObject = field.getAnnotation(ViewInObject.class);
                if(viewInObject != null){
                    try {
                        View view = viewFinder.findView(viewInObject.value());
                        // If no view has the id, the field keeps its current value; any reflection
                        // failure is printed and the loop goes on to the next field.
                        if(view != null){
                            // 允许访问私有变量
                            field.setAccessible(true);
                            field.set(handle,view);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        //获取类所有的方法
        Method[] methods = handleType.getMethods();
        // getMethods includes inherited public methods, so an annotated method from a base class
        // is seen again at each level of the recursion. Each pass calls setOnClickListener again,
        // and the last listener replaces the earlier ones.
        if(methods!=null && methods.length > 0){
            for(Method method : methods){
                if(Modifier.isStatic(method.getModifiers()) || Modifier.isPrivate(method.getModifiers())){
                    continue;
                }
                final Event event = method.getAnnotation(Event.class);
                if(event != null){
                    // 有注解
                    int[] values = event.value();
                    int size = values.length;
                    for (int i=0;i<size;i++) {
                        // 不管什么类型，肯定注解所添加的有id
                        final View clickView = viewFinder.findView(values[i]);
                        // This is always a click listener, whatever Event.type says. An id with
                        // no view is skipped.
                        if(clickView == null){
                            continue;
                        }
                        // On click the listener looks up a public method on handleType that is
                        // named by Event.method (default "onClick") and takes one View, then
                        // invokes it on handle. Example: @Event({R.id.a, R.id.b}) puts a listener
                        // on each view, and a click on either calls handle.onClick(thatView).
                        clickView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Method clickMethod = handleType.getMethod(event.method(),View.class);
                                    if(clickMethod!=null){
                                        try {
                                            clickMethod.invoke(handle,clickView);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (NoSuchMethodException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        }

    }


}
