package app.assetpack;

import com.google.android.play.core.assetpacks.AssetPackExtractionService;

// Injects dependencies into an AssetPackExtractionService.
public interface AssetPackExtractionServiceInjector {
  /**
   * Receives each service instance whose dependencies are to be set.
   */
  void injectService(AssetPackExtractionService service);
}
