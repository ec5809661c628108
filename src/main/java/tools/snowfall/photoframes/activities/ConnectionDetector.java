package tools.snowfall.photoframes.activities;

/**
 * Network check helper; MainActivity only declares a field of this type.
 */
public class ConnectionDetector {
}
