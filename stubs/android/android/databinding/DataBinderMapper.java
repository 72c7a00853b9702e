// Stand-in (stubs/): a data-binding piece that library 1.3.1 leaves to the app; not the project's own code.
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Bridges the data binding runtime com.android.databinding:library:1.3.1 (the only one on Maven
 * Central) with mappers written in the 3.1+ form.
 *
 * <p>In 1.3.1 this class was generated into each app: DataBindingUtil does {@code new
 * DataBinderMapper()} and ViewDataBinding reads {@code DataBinderMapper.TARGET_MIN_SDK}. From 3.1
 * on it is an abstract base class whose subclasses list the mappers they depend on through
 * {@link #collectDependencies()}. This class is both: subclasses override every method, and the
 * plain instance that DataBindingUtil creates merges the app mapper
 * ({@code android.databinding.DataBinderMapperImpl}), the module mappers named in
 * {@link #MODULE_MAPPERS}, and everything they list in collectDependencies().
 */
public class DataBinderMapper {
  /** Read by ViewDataBinding 1.3.1: at 14 or more it keeps the binding in a view tag keyed by R.id.dataBinding. */
  public static final int TARGET_MIN_SDK = 19;

  /** Mappers to merge, if their class is on the class path. */
  static final String[] MODULE_MAPPERS = {
      "android.databinding.DataBinderMapperImpl",
      "com.zendavo.wleducation.DataBinderMapperImpl",
      "com.zendavo.nulleLibrary.DataBinderMapperImpl",
      "com.zendavo.huiyilibrary.DataBinderMapperImpl",
      "com.zendavo.planlibrary.DataBinderMapperImpl",
      "com.zendavo.prorepair.DataBinderMapperImpl",
  };

  /** Non-null only on the merging instance (exact class DataBinderMapper). */
  private final List<DataBinderMapper> mMappers;

  public DataBinderMapper() {
    if (getClass() != DataBinderMapper.class) {
      mMappers = null;
      return;
    }
    List<DataBinderMapper> mappers = new ArrayList<>();
    Set<Class<?>> seen = new HashSet<>();
    for (String name : MODULE_MAPPERS) {
      Class<?> c;
      try {
        c = Class.forName(name);
      } catch (ClassNotFoundException e) {
        continue;
      }
      try {
        java.lang.reflect.Constructor<?> ctor = c.getDeclaredConstructor();
        ctor.setAccessible(true);
        add((DataBinderMapper) ctor.newInstance(), mappers, seen);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("cannot create " + name, e);
      }
    }
    mMappers = Collections.unmodifiableList(mappers);
  }

  private static void add(DataBinderMapper mapper, List<DataBinderMapper> out, Set<Class<?>> seen) {
    if (!seen.add(mapper.getClass())) {
      return;
    }
    out.add(mapper);
    for (DataBinderMapper dep : mapper.collectDependencies()) {
      add(dep, out, seen);
    }
  }

  /** The merged mappers, in lookup order (empty on a subclass). */
  public List<DataBinderMapper> getMappers() {
    return mMappers == null ? Collections.<DataBinderMapper>emptyList() : mMappers;
  }

  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    for (DataBinderMapper m : getMappers()) {
      ViewDataBinding b = m.getDataBinder(bindingComponent, view, layoutId);
      if (b != null) {
        return b;
      }
    }
    return null;
  }

  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    for (DataBinderMapper m : getMappers()) {
      ViewDataBinding b = m.getDataBinder(bindingComponent, views, layoutId);
      if (b != null) {
        return b;
      }
    }
    return null;
  }

  public int getLayoutId(String tag) {
    for (DataBinderMapper m : getMappers()) {
      int id = m.getLayoutId(tag);
      if (id != 0) {
        return id;
      }
    }
    return 0;
  }

  public String convertBrIdToString(int id) {
    for (DataBinderMapper m : getMappers()) {
      String s = m.convertBrIdToString(id);
      if (s != null) {
        return s;
      }
    }
    return null;
  }

  /** The 3.1+ hook: mappers this one depends on. */
  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }
}
