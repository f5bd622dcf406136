package unnamed;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public interface RequestListener<R> {

  // 加载失败回调
  boolean onLoadFailed(@Nullable GlideException e, Object model,
                       Target<R> target, boolean isFirstResource);

  // 资源加载完成回调
  boolean onResourceReady(R resource, Object model,
      Target<R> target, DataSource dataSource, boolean isFirstResource);
}
