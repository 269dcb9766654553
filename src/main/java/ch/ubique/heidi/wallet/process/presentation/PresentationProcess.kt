package ch.ubique.heidi.wallet.process.presentation
