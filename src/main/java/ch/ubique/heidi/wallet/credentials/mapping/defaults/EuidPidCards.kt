/*
 * The fragments are spliced into the two cards by string templates. The result stays a
 * compile-time constant because every part is constant. The two cards differ only in their meta
 * overlay's name.
 */
package ch.ubique.heidi.wallet.credentials.mapping.defaults

// The OCA bundles shown for a PID that brings none of its own (format: see OcaIdentityMapper).

private const val PID_ATTRIBUTES = """
    "capture_base": {
      "attributes": {
        "family_name": "Text", "given_name": "Text", "birth_date": "DateTime",
        "nationality": "Text", "issuing_country": "Text", "expiry_date": "DateTime"
      }
    }"""

/**
 * Holds two overlay objects with no trailing comma, so it must stay last in an overlays array.
 * Importance 1 through 6 puts family name first and expiry date last.
 */
private const val PID_LABELS = """
    {
      "type": "spec/overlays/label/1.0", "language": "en",
      "attribute_labels": {
        "family_name": "Family name", "given_name": "Given name", "birth_date": "Date of birth",
        "nationality": "Nationality", "issuing_country": "Issuing country", "expiry_date": "Expiry date"
      }
    },
    {
      "type": "extend/overlays/importance/1.0",
      "attribute_importance": {
        "family_name": 1, "given_name": 2, "birth_date": 3, "nationality": 4, "issuing_country": 5, "expiry_date": 6
      }
    }"""

internal const val PID_CARD = """{
$PID_ATTRIBUTES,
    "overlays": [
    { "type": "spec/overlays/meta/1.0", "language": "en", "name": "Personal ID" },
$PID_LABELS
    ]
}"""

internal const val EMERGENCY_PASS_CARD = """{
$PID_ATTRIBUTES,
    "overlays": [
    { "type": "spec/overlays/meta/1.0", "language": "en", "name": "Emergency pass" },
$PID_LABELS
    ]
}"""
